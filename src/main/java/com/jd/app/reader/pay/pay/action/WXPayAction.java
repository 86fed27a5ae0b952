/*
 * Starts a payment for a pay id. It stores the id on WXPayLauncher, then sends a GET whose headers
 * name the function and carry a JSON body with the pay id and app id. WXPayHandler takes the
 * reply.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.wxapi.WXPayLauncher;
import com.weltetia.app.reader.router.event.pay.PayResultEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/pay/WXPayEvent")

public class WXPayAction extends BaseDataAction<PayResultEvent> {

    @Override
    public void doAction(final PayResultEvent event) {
        String payId = event.getPayId();
        // A null pay id ends the action with no request and no callback result.
        if (payId == null) {
            return;
        }
        // The pay id is stored in a static field on WXPayLauncher before the request is made, so
        // it stays set even if the request fails.
        WXPayLauncher.payUrl = payId;
        Map<String, String> headers = new HashMap<>();
        headers.put("functionId", "weixinPay");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payId", payId);
            jsonObject.put("appId", "APP_ID_PLACEHOLDER");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text travels as the body entry of the headers map, next to functionId, rather
        // than as a separate request body.
        headers.put("body", jsonObject.toString());
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.pointHost("https://pay.shop.example/index.action");
        requestBundle.headers = headers;
        RequestHelper.getWithParams(requestBundle, new WXPayHandler(this, event));
    }
}
