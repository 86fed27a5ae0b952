/*
 * Fetches one page of the user's custom orders from customOrderUrl, paging by the request's number
 * and size, and passes the reply to DongDongListCallback.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.event.DongDongOrdersRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/personalcenter/PersonalCenterDongDongListEvent")
public class PersonalCenterDongDongListAction extends BaseDataAction<DongDongOrdersRequest> {
    @Override
    public void doAction(DongDongOrdersRequest request) {
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.customOrderUrl;
        Map<String, String> map = new HashMap<>();
        // Both paging values go into the headers map as strings exactly as given. Nothing checks
        // them for zero or negative values.
        map.put("page", String.valueOf(request.getPageNo()));
        map.put("page_size", String.valueOf(request.getPageSize()));
        requestBundle.headers = map;
        // Neither useCache nor tag is set and there is no token check, so RequestBundle's defaults
        // apply.
        RequestHelper.getWithParams(requestBundle, new DongDongListCallback(this, request));
    }
}
