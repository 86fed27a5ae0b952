/*
 * Maps the bind reply onto the event's router callback: transport failures forward the status and
 * exception message, and a 200 reply is parsed as BaseEntity and succeeds only when its result
 * code is 0.
 */
package com.jd.app.reader.login.action;

import com.jd.app.reader.login.event.BindSnoEvent;
import com.weltetia.app.reader.data.entity.user.BaseEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class BindSnoCallback extends ParamCallback {
    final BindSnoAction action;
    final BindSnoEvent event;

    BindSnoCallback(BindSnoAction action, BindSnoEvent event) {
        this.action = action;
        this.event = event;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(event.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String body) {
        if (statusCode == 200) {
            BaseEntity entity = JsonUtils.fromJson(body, BaseEntity.class);
            // On code 0 the whole entity is the success result; any other code is forwarded with
            // the server's message, so the caller sees that code rather than the HTTP status.
            if (entity.getResultCode() == 0) {
                action.onRouterSuccess(event.getCallBack(), entity);
            } else {
                action.onRouterFail(event.getCallBack(), entity.getResultCode(), entity.getMessage());
            }
        } else {
            // A non-200 reply reports the HTTP status with a fixed retry-later message instead of
            // the body.
            action.onRouterFail(event.getCallBack(), statusCode, "绑定失败，请稍后再试！");
        }
    }
}
