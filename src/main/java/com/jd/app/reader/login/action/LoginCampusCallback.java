/*
 * Maps the campus login reply onto the event's callback: a 200 reply is parsed as
 * LoginInfoResultEntity and succeeds only with result code 0, while other codes, non-200 statuses
 * and transport errors become failures.
 */
package com.jd.app.reader.login.action;

import com.jd.app.reader.login.event.LoginCampusEvent;
import com.weltetia.app.reader.data.entity.login.LoginInfoResultEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class LoginCampusCallback extends ParamCallback {
    final LoginCampusAction action;
    final LoginCampusEvent event;

    LoginCampusCallback(LoginCampusAction action, LoginCampusEvent event) {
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
            LoginInfoResultEntity entity = JsonUtils.fromJson(body, LoginInfoResultEntity.class);
            // On code 0 the caller gets entity.getData() rather than the wrapper; other codes
            // forward the server's code and message.
            if (entity.getResultCode() == 0) {
                action.onRouterSuccess(event.getCallBack(), entity.getData());
            } else {
                action.onRouterFail(event.getCallBack(), entity.getResultCode(), entity.getMessage());
            }
        } else {
            // A non-200 reply reports the HTTP status with a fixed retry-later message.
            action.onRouterFail(event.getCallBack(), statusCode, "获取失败，请稍后再试！");
        }
    }
}
