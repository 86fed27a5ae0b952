/*
 * Reads payment parameters from the "body" object of the server reply, wraps them in WXPayInfo and
 * starts the payment through WXPayLauncher.
 */
package com.jd.app.reader.pay.pay.action;

import com.weltetia.app.reader.router.event.pay.PayResultEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;

import com.jd.app.reader.wxapi.WXPayInfo;
import com.jd.app.reader.wxapi.WXPayLauncher;

import okhttp3.Headers;

import org.json.JSONObject;

class WXPayHandler extends ParamCallback {
    final WXPayAction action;
    final PayResultEvent request;

    WXPayHandler(WXPayAction action, PayResultEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int type, Headers headers, Throwable throwable) {
        action.onRouterSuccess(request.getCallBack(), null);
    }

    @Override
    public void onSuccess(int type, Headers headers, String result) {

        // On a readable response, no router callback is made here. A network failure or an
        // unreadable response reports back, with null.
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing body key or a non-JSON reply throws and reaches the catch below, which is
            // the only path in this method that reports back.
            JSONObject bodyObj = jsonObject.getJSONObject("body");
            if (bodyObj != null) {
                WXPayInfo info = new WXPayInfo(bodyObj);
                // setPayInfo is called before sendPayAsync, so whatever it records is in place
                // before the asynchronous send begins.
                WXPayLauncher.setPayInfo(info);
                //开始支付
                WXPayLauncher.sendPayAsync(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            action.onRouterSuccess(request.getCallBack(), null);
        }

    }
}
