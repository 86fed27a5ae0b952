/*
 * Parses the order commit reply into an OrderCommitListEntity and reports it to the action through
 * the request's callback. Network failures and rejected replies both reach onRouterSuccess with
 * null, so callers test for null rather than waiting on onRouterFail.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.app.reader.pay.entity.OrderCommitListEntity;
import com.jd.app.reader.pay.pay.event.GetOrderCommitDataEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class OrderCommitHandler extends ParamCallback {
    final GetOrderCommitDataAction action;
    final GetOrderCommitDataEvent request;

    OrderCommitHandler(GetOrderCommitDataAction action, GetOrderCommitDataEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int type, Headers headers, Throwable throwable) {
        action.onRouterSuccess(request.getCallBack(), null);
    }

    @Override
    public void onSuccess(int type, Headers headers, String result) {
        OrderCommitListEntity entity;
        try {
            entity = JsonUtils.fromJson(result, OrderCommitListEntity.class);
            // A reply is accepted only when it parsed, its result code is 0 and its data is
            // present. For example, code 0 with no data still yields null.
            if (entity != null && entity.getResultCode() == 0 && entity.getData() != null) {
                action.onRouterSuccess(request.getCallBack(), entity);
            } else {
                action.onRouterSuccess(request.getCallBack(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
