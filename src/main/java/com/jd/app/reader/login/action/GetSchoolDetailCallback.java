/*
 * Turns the school-detail reply into a router result: a 200 reply is parsed as
 * CollegeVerifyModeResultEntity, and result codes other than 0, non-200 statuses and transport
 * failures become failures on the event's callback.
 */
package com.jd.app.reader.login.action;

import com.weltetia.app.reader.data.entity.login.CollegeVerifyModeResultEntity;
import com.weltetia.app.reader.router.event.login.GetSchoolDetailEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class GetSchoolDetailCallback extends ParamCallback {
    final GetSchoolDetailAction action;
    final GetSchoolDetailEvent event;

    GetSchoolDetailCallback(GetSchoolDetailAction action, GetSchoolDetailEvent event) {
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
            CollegeVerifyModeResultEntity entity = JsonUtils.fromJson(body, CollegeVerifyModeResultEntity.class);
            // On code 0 the caller gets only entity.getData(), not the whole entity; otherwise the
            // server's code and message are forwarded.
            if (entity.getResultCode() == 0) {
                action.onRouterSuccess(event.getCallBack(), entity.getData());
            } else {
                action.onRouterFail(event.getCallBack(), entity.getResultCode(), entity.getMessage());
            }
        } else {
            // A non-200 reply reports the HTTP status with a fixed retry-later message instead of
            // the body.
            action.onRouterFail(event.getCallBack(), statusCode, "获取失败，请稍后再试！");
        }
    }
}
