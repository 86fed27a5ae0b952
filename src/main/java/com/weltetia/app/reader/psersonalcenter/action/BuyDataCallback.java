/*
 * Handles the reply to the auto-buy list request made by PersonalCenterGetBuyDataAction. Only an
 * HTTP 200 whose body parses with result code 0 counts as success, and the whole AutoBuyListEntity
 * is passed on. Every other outcome reaches onRouterFail.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.data.entity.pay.AutoBuyListEntity;
import com.weltetia.app.reader.router.event.pay.AutoBuyListRequest;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class BuyDataCallback extends ParamCallback {
    final PersonalCenterGetBuyDataAction action;
    final AutoBuyListRequest request;

    BuyDataCallback(final PersonalCenterGetBuyDataAction action, final AutoBuyListRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(final int statusCode, final Headers headers, final Throwable throwable) {
        action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(final int statusCode, final Headers headers, final String responseString) {
        if (statusCode == 200) {
            AutoBuyListEntity entity = JsonUtils.fromJson(responseString, AutoBuyListEntity.class);
            // Unlike the checks in the other callbacks, a null data field still counts as success
            // here, so the caller gets the entity and has to inspect getData itself.
            if (entity != null && entity.getResultCode() == 0) {
                action.onRouterSuccess(request.getCallBack(), entity);
            } else {
                // The HTTP status, 200 on this path, is reported here rather than the server's
                // result code.
                action.onRouterFail(request.getCallBack(), statusCode, "获取失败，请稍后再试！");
            }
        } else {
            action.onRouterFail(request.getCallBack(), statusCode, "获取失败，请稍后再试！");
        }
    }
}
