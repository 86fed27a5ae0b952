/*
 * Turns the reply to a notification-list request into a routed result for
 * PersonalCenterNotificationListAction. A 200 reply parsed into
 * PersonalCenterNotificationListResultEntity with result code 0 passes its data to
 * onRouterSuccess; every other outcome goes to onRouterFail.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.psersonalcenter.event.NotificationListRequest;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotificationListResultEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class NotificationListCallback extends ParamCallback {
    final PersonalCenterNotificationListAction action;
    final NotificationListRequest request;
    NotificationListCallback(PersonalCenterNotificationListAction action, NotificationListRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        // A transport failure passes the throwable's message through as the error text.
        action.onRouterFail(request.getCallBack(),statusCode,throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String body) {
        if (statusCode == 200) {
            PersonalCenterNotificationListResultEntity result = JsonUtils.fromJson(body,PersonalCenterNotificationListResultEntity.class);
            // A null parse keeps the HTTP status, 200, as the error code with a fixed message. A
            // nonzero result code replaces it with the server's code and message.
            if (result == null) {
                action.onRouterFail(request.getCallBack(),statusCode,"获取失败，请稍后再试！");
            } else if (result.getResultCode() == 0) {
                action.onRouterSuccess(request.getCallBack(),result.getData());
            } else {
                action.onRouterFail(request.getCallBack(),result.getResultCode(),result.getMessage());
            }
        }else{
            action.onRouterFail(request.getCallBack(),statusCode,"获取失败，请稍后再试！");
        }
    }
}
