/*
 * Extracts a coupon link URL from the server reply and reports it to the action. A found URL goes
 * to onRouterSuccess, and every other outcome goes to onRouterFail with the request type and an
 * empty message.
 */
package com.jd.app.reader.pay.pay.action;

import android.text.TextUtils;

import com.jd.app.reader.pay.pay.event.GetPayCouponLinkEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

import org.json.JSONObject;

class PayCouponLinkHandler extends ParamCallback {
    final GetPayCouponLinkAction action;
    final GetPayCouponLinkEvent request;

    PayCouponLinkHandler(GetPayCouponLinkAction action, GetPayCouponLinkEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int type, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), type, "");
    }

    @Override
    public void onSuccess(int type, Headers headers, String result) {
        // An empty body fails at once, before any JSON parsing.
        if (TextUtils.isEmpty(result)) {
            action.onRouterFail(request.getCallBack(), type, "");
            return;
        }
        String url = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int resultCode = jsonObject.getInt("result_code");
            // The URL is read only when result_code is 0 and data.show is true. A missing key
            // makes its getter throw, which is caught and leaves url null.
            if (resultCode == 0) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                boolean show = dataObj.getBoolean("show");
                if (show) {
                    url = dataObj.getString("url");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty url string counts the same as none, so a data object with show true and url ""
        // also fails.
        if (TextUtils.isEmpty(url)) {
            action.onRouterFail(request.getCallBack(), type, "");
        } else {
            action.onRouterSuccess(request.getCallBack(), url);
        }

    }
}
