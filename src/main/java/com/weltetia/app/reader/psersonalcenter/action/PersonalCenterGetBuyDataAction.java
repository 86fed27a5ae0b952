/*
 * Fetches one page of the auto-buy list from the same endpoint GetAutoBuyBookDataAction uses, but
 * with a page number and size chosen by the caller. The reply goes to BuyDataCallback.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.event.pay.AutoBuyListRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/personalcenter/PersonalCenterGetBuyDataEvent")
public class PersonalCenterGetBuyDataAction extends BaseDataAction<AutoBuyListRequest> {

    @Override
    public void doAction(final AutoBuyListRequest request) {
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.autoBuyListUrl;
        requestBundle.useCache = false;
        // The URL itself is the tag, so this request shares its tag with the full-list fetch in
        // GetAutoBuyBookDataAction.
        requestBundle.tag = requestBundle.url;
        Map<String, String> map = new HashMap<>();
        // Numbers become strings by concatenation. For example, page 2 with size 20 sends "2" and
        // "20".
        map.put("page", request.getPageNo() + "");
        map.put("page_size", request.getPageSize() + "");
        requestBundle.headers = map;
        RequestHelper.getWithParams(requestBundle, new BuyDataCallback(this,request));
    }
}
