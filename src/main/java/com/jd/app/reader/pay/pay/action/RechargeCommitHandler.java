/*
 * Parses a recharge commit reply into one of two entity types, picked by the request's
 * isPaySourceFlag, and reports it through the action's onRouterSuccess. Both branches apply the
 * same acceptance test, and every failure, whether from the network or the reply, reports null.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.app.reader.huawei.iap.entities.HuaWeiRechargeCommitEntity;
import com.jd.app.reader.pay.entity.RechargeCommitEntity;
import com.jd.app.reader.pay.pay.event.RechargeCommitEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class RechargeCommitHandler extends ParamCallback {
    final RechargeCommitAction action;
    final RechargeCommitEvent request;


    RechargeCommitHandler(RechargeCommitAction action, RechargeCommitEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int type, Headers headers, Throwable throwable) {
        action.onRouterSuccess(request.getCallBack(), null);
    }

    @Override
    public void onSuccess(int type, Headers headers, String result) {
        // When the flag is set, the body is read as the iap commit entity; otherwise it is read as
        // RechargeCommitEntity. The callback receives whichever type was parsed, so its receiver
        // must accept both.
        if (request.isPaySourceFlag()) {
            HuaWeiRechargeCommitEntity entity = JsonUtils.fromJson(result, HuaWeiRechargeCommitEntity.class);
            // A reply is accepted only with a non-null entity, result code 0 and non-null data;
            // otherwise null is reported.
            if (entity != null && entity.getResultCode() == 0 && entity.getData() != null) {
                action.onRouterSuccess(request.getCallBack(), entity);
            } else {
                action.onRouterSuccess(request.getCallBack(), null);
            }
        } else {
            RechargeCommitEntity entity = JsonUtils.fromJson(result, RechargeCommitEntity.class);
            if (entity != null && entity.getResultCode() == 0 && entity.getData() != null) {
                action.onRouterSuccess(request.getCallBack(), entity);
            } else {
                action.onRouterSuccess(request.getCallBack(), null);
            }
        }
    }



}
