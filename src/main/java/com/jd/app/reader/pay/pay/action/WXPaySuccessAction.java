/*
 * Asks for the success link of a finished payment. The pay id and app id are packed into JSON and
 * placed under body in the headers map, together with the function id, then sent as a GET, and
 * WXPaySuccessHandler takes the reply. The request has the same shape as in WXPayAction but names
 * a different function, and it leaves WXPayLauncher alone.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.pay.pay.event.WXPaySuccessEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/pay/WXPaySuccessEvent")

public class WXPaySuccessAction extends BaseDataAction<WXPaySuccessEvent> {
    @Override
    public void doAction(final WXPaySuccessEvent event) {
        String payId = event.getPayId();
        // A null pay id ends the action with no request and no callback result.
        if (payId == null) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        // Only this function id separates the request from the one WXPayAction sends.
        headers.put("functionId", "getSuccessUrl");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payId", payId);
            jsonObject.put("appId", "APP_ID_PLACEHOLDER");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        headers.put("body", jsonObject.toString());
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.pointHost("https://pay.shop.example/index.action");
        requestBundle.headers = headers;
        RequestHelper.getWithParams(requestBundle, new WXPaySuccessHandler(this, event));
    }
}
