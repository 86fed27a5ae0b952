/*
 * Fetches one page of the user's notifications with a GET to ApiUrls.userMessageUrl, routed at
 * /personalcenter/PersonalCenterNotificationListEvent. NotificationListCallback handles the reply.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.event.NotificationListRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/personalcenter/PersonalCenterNotificationListEvent")
public class PersonalCenterNotificationListAction extends BaseDataAction<NotificationListRequest> {
    @Override
    public void doAction(NotificationListRequest event) {
        RequestBundle bundle = new RequestBundle();
        bundle.url = ApiUrls.userMessageUrl;
        bundle.useCache = false;
        bundle.tag = bundle.url;

        // Page, page size and type are sent as strings, so page 2 with page size 20 becomes "2"
        // and "20". The map is attached as bundle.headers for getWithParams.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(event.getPage()));
        params.put("page_size", String.valueOf(event.getPageSize()));
        params.put("type", String.valueOf(event.getType()));

        bundle.headers = params;
        RequestHelper.getWithParams(bundle, new NotificationListCallback(this, event));

    }
}
