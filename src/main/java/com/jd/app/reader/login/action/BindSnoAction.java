/*
 * Binds a card id for the signed-in account: doAction builds an uncached POST to collegeBindUrl
 * whose JSON holds card_id, and BindSnoCallback turns the reply into success or failure on the
 * event's callback.
 */
package com.jd.app.reader.login.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.login.event.BindSnoEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/login/BindSnoEvent")
public class BindSnoAction extends BaseDataAction<BindSnoEvent> {
    @Override
    public void doAction(BindSnoEvent event) {
        RequestOptions options = new RequestOptions();
        options.url = ApiUrls.collegeBindUrl;
        options.useCache = false;
        options.body = options.url;

        JSONObject object = new JSONObject();
        try {
            // If put throws, only a stack trace is printed and the request still goes out with the
            // keys added so far, here none.
            object.put("card_id", event.getCardId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        options.encoding = object.toString();

        RequestHelper.postWithParams(options, new BindSnoCallback(this, event));
    }
}
