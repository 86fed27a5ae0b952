/*
 * Router action that fetches one recommendation column's entries. It checks connectivity, sends a
 * GET to the column URL and passes the reply to RecommendColumnsResponseHandler; when offline it
 * fails with -1.
 */
package com.jd.app.reader.tob.recommend.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/tob/GetRecommendColumnsEvent")
public class GetRecommendColumnsAction extends BaseDataAction<GetRecommendColumnsEvent> {

    public GetRecommendColumnsAction() {
    }

    @Override
    public void doAction(final GetRecommendColumnsEvent request) {
        if (!NetWorkUtils.isNetworkAvailable(app)) {
            onRouterFail(request.getCallBack(), -1, "data error");
            return;
        }

        RequestBundle requestBundle = new RequestBundle();
        // The column id is appended directly to the base URL; id 15 gives the base string followed
        // by "15".
        requestBundle.url = ApiUrls.recommendColumnsEbookUrl + request.getColumnId();
        RequestHelper.getWithParams(requestBundle, new RecommendColumnsResponseHandler(this, request));
    }

}
