/*
 * Router action for the read-history summary route. After a connectivity check it sends a GET with
 * no parameters to the team summary URL and lets ReadHistoryInfoResponseHandler report the result.
 * When offline it fails the callback at once with code -1.
 */
package com.jd.app.reader.tob.recommend.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.tob.recommend.event.CommunityReadHistoryInfoEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/tob/GetCommunityReadHistoryInfoEvent")
public class GetCommunityReadHistoryInfoAction extends BaseDataAction<CommunityReadHistoryInfoEvent> {

    public GetCommunityReadHistoryInfoAction() {
    }

    @Override
    public void doAction(final CommunityReadHistoryInfoEvent request) {
        if (!NetWorkUtils.isNetworkAvailable(app)) {
            onRouterFail(request.getCallBack(), -1, "data error");
            return;
        }

        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.teamSummaryUrl;
        // The event carries no fields, so only the URL is set on the bundle.
        RequestHelper.getWithParams(requestBundle, new ReadHistoryInfoResponseHandler(this, request));
    }

}
