/*
 * Requests one page of the recently read list with a GET to ApiUrls.recentReadUrl, routed at
 * /personalcenter/getRecentlyReadList. RecentlyReadListCallback handles the reply.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.event.RecentlyReadListParams;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/personalcenter/getRecentlyReadList")
public class PersonalCenterRecentlyReadGetListAction extends BaseDataAction<RecentlyReadListParams> {

    @Override
    public void doAction(final RecentlyReadListParams params) {
        RequestBundle bundle = new RequestBundle();
        bundle.url = ApiUrls.recentReadUrl;
        bundle.useCache = false;
        bundle.tag = bundle.url;

        // Page, finish and index are turned into strings, so page 1 becomes "1". They are attached
        // as bundle.headers, which getWithParams sends with the request.
        Map<String, String> headers = new HashMap<>();
        headers.put("page", "" + params.getPage());
        headers.put("finish", String.valueOf(params.getFinish()));
        headers.put("index", String.valueOf(params.getIndex()));
        bundle.headers = headers;
        RequestHelper.getWithParams(bundle, new RecentlyReadListCallback(this, params));
    }
}
