/*
 * Parses a recharge status reply into a RechargeStatusEntity and reports it through the action's
 * onRouterSuccess. Network failures and rejected replies report null through the same call.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.app.reader.pay.entity.RechargeStatusEntity;
import com.jd.app.reader.pay.pay.event.RechargeStatusEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class RechargeStatusHandler extends ParamCallback {
    final RechargeStatusAction action;
    final RechargeStatusEvent request;

    RechargeStatusHandler(RechargeStatusAction action, RechargeStatusEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int type, Headers headers, Throwable throwable) {
        action.onRouterSuccess(request.getCallBack(), null);
    }

    @Override
    public void onSuccess(int type, Headers headers, String result) {
        RechargeStatusEntity entity = JsonUtils.fromJson(result, RechargeStatusEntity.class);
        // Only the result code is checked here, not the data field, so a code-0 reply with no data
        // is still passed on as it is.
        if (entity != null && entity.getResultCode() == 0) {
            action.onRouterSuccess(request.getCallBack(), entity);
        } else {
            action.onRouterSuccess(request.getCallBack(), null);
        }
    }
}
