/*
 * Serves the user's auto-buy book list, answering from a string set stored in shared preferences
 * when one exists, unless the request forces a refresh. Otherwise it fetches the list over the
 * network and hands the reply to AutoBuyBookListCallback together with this action and the
 * request.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.event.purchase.AutoBuyStateEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.data.user.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Route(path = "/personalcenter/GetAutoBuyBookDataEvent")
public class GetAutoBuyBookDataAction extends BaseDataAction<AutoBuyStateEvent> {
    @Override
    public void doAction(AutoBuyStateEvent request) {
        // A stored set counts as a hit even when it is empty. Only a missing set (the null
        // default) or a forced refresh goes on to the network.
        if(!request.isForceRefresh()) {
            Set<String> autoBuySet = SpUtils.getStringSet(BaseApplication.getJDApplication(), SpKey.AUTO_BUY_BOOK_LIST, null);
            if (autoBuySet != null) {
                onRouterSuccess(request.getCallBack(), autoBuySet);
                return;
            }
        }

        // Without a valid token nothing is sent and the request's callback is never invoked, so
        // the caller gets no reply at all.
        if (!UserManager.getInstance().hasValidToken()) return;
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.autoBuyListUrl;
        requestBundle.useCache = false;
        requestBundle.tag = requestBundle.url;
        Map<String, String> map = new HashMap<>();
        // Asks for page 1 with a page size of 10000, so one response can hold up to 10000 entries.
        map.put("page", "1");
        map.put("page_size", "10000");
        requestBundle.headers = map;
        RequestHelper.getWithParams(requestBundle, new AutoBuyBookListCallback(this, request));
    }
}
