/*
 * Maps the reply to a DongDong order list request onto the callback of
 * PersonalCenterDongDongListAction. The HTTP status is not checked. The outcome depends first on
 * whether the body parses, then on its result code and its data.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.psersonalcenter.entity.DongDongOrderEntity;
import com.weltetia.app.reader.psersonalcenter.event.DongDongOrdersRequest;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class DongDongListCallback extends ParamCallback {
    final PersonalCenterDongDongListAction action;
    final DongDongOrdersRequest request;

    DongDongListCallback(final PersonalCenterDongDongListAction action, final DongDongOrdersRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(final int statusCode, final Headers headers, final Throwable throwable) {
        action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(final int statusCode, final Headers headers, final String responseString) {
        DongDongOrderEntity dongDongOrderEntity = JsonUtils.fromJson(responseString, DongDongOrderEntity.class);
        if (dongDongOrderEntity == null) {
            action.onRouterFail(request.getCallBack(), statusCode, "获取失败，请稍后再试！");
        } else if (dongDongOrderEntity.getResultCode() == 0 && dongDongOrderEntity.getData() != null) {
            action.onRouterSuccess(request.getCallBack(), dongDongOrderEntity.getData());
        } else {
            action.onRouterFail(request.getCallBack(), dongDongOrderEntity.getResultCode(), dongDongOrderEntity.getMessage());
        }
    }
}
