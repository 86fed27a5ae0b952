/*
 * Turns the signature-check server reply into a router success or failure on the event's callback,
 * through the action that sent the request. A transport failure is passed on with its status code
 * and exception message. A 200 reply succeeds only when result_code is 0 and data.success is true.
 */
package com.jd.app.reader.huawei.iap.actions;

import com.jd.app.reader.huawei.iap.events.CheckSignatureEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

class CheckSignatureResponseHandler extends ParamCallback {

    final CheckSignatureAction action;
    final CheckSignatureEvent event;

    CheckSignatureResponseHandler(CheckSignatureAction action, CheckSignatureEvent event) {
        this.action = action;
        this.event = event;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(event.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String s) {
        // A reply with any status other than 200 reaches neither onRouterSuccess nor onRouterFail.
        if (statusCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // A missing or non-numeric result_code falls back to -1 and so takes the failure
                // branch, which reports code -1 with the server message.
                int resultCode = jsonObject.optInt("result_code", -1);
                if (resultCode == 0) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject != null && dataObject.optBoolean("success")) {
                        // A passed check carries no payload, so null is handed on.
                        action.onRouterSuccess(event.getCallBack(), null);
                    } else
                        action.onRouterFail(event.getCallBack(), -1, "校验数据失败，请稍后再试");
                } else {
                    action.onRouterFail(event.getCallBack(), resultCode, jsonObject.optString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // An unparsable body is reported with the HTTP status as its code, which is always
                // 200 here.
                action.onRouterFail(event.getCallBack(), statusCode, e.getMessage());
            }
        }

    }

}
