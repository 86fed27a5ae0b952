/*
 * Handles the reply to an auto-buy setting request for PersonalCenterSetAutoBuyDataAction, reading
 * the body with org.json instead of an entity class. On result code 0 it first sends an
 * AutoBuyStateEvent(true) through Router.executeBackground, then reports success with no data to
 * the request's callback.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.router.event.pay.AutoBuyDataParams;
import com.weltetia.app.reader.router.event.purchase.AutoBuyStateEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

class SetAutoBuyCallback extends ParamCallback {
    final PersonalCenterSetAutoBuyDataAction action;
    final AutoBuyDataParams request;
    SetAutoBuyCallback(PersonalCenterSetAutoBuyDataAction action, AutoBuyDataParams request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(),statusCode,throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        if (statusCode == 200) {
            try {
                JSONObject object = new JSONObject(responseString);
                // Both keys are required. getInt and getString throw JSONException when
                // result_code or message is absent, and the catch block then reports a failure
                // with the fixed retry-later message.
                int resultCode = object.getInt("result_code");
                String message = object.getString("message");
                if (resultCode == 0) {
                    Router.executeBackground(new AutoBuyStateEvent(true));
                    action.onRouterSuccess(request.getCallBack(),null);
                } else {
                    // A nonzero result code is reported with the HTTP status, which is 200 in this
                    // branch, and the server's message.
                    action.onRouterFail(request.getCallBack(),statusCode,message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                action.onRouterFail(request.getCallBack(),statusCode,"获取失败，请稍后再试！");
            }
        }else{
            action.onRouterFail(request.getCallBack(),statusCode,"获取失败，请稍后再试！");
        }

    }
}
