/*
 * Reads a token from the reply sent after a payment succeeds and reports it through the action's
 * onRouterSuccess. Every other outcome reports null through the same call.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.app.reader.pay.pay.event.WXPaySuccessEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

class WXPaySuccessHandler extends ParamCallback {
    final WXPaySuccessAction action;
    final WXPaySuccessEvent request;

    WXPaySuccessHandler(WXPaySuccessAction action, WXPaySuccessEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int type, Headers headers, Throwable throwable) {
        action.onRouterSuccess(request.getCallBack(), null);
    }

    @Override
    public void onSuccess(int type, Headers headers, String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            // org.json's optString converts values to text, so a numeric 0 for code passes the
            // check as well as the string "0".
            String code = jsonObject.optString("code");
            // code is compared as the string "0". optString returns "" for a missing key, so a
            // missing code or token fails these checks and the callback receives null.
            if (code != null && code.equals("0")) {
                String token = jsonObject.optString("data");

                // An empty data string is treated as no token. The early return keeps the null
                // report below from also firing.
                if (token != null && !token.equals("")) {
                    action.onRouterSuccess(request.getCallBack(), token);
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON parse error, a nonzero code or an empty token all end at this null report.
        action.onRouterSuccess(request.getCallBack(), null);
    }
}
