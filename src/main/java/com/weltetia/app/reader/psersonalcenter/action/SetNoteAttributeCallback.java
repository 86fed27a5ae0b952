/*
 * Turns the reply to a note attribute update into a routed result for
 * PersonalCenterNotesSetAttributeAction. On success, onRouterSuccess receives null rather than the
 * parsed entity.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.data.entity.user.BaseEntity;
import com.weltetia.app.reader.psersonalcenter.event.NoteAttributeParams;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class SetNoteAttributeCallback extends ParamCallback {
    final PersonalCenterNotesSetAttributeAction action;
    final NoteAttributeParams request;
    SetNoteAttributeCallback(PersonalCenterNotesSetAttributeAction action, NoteAttributeParams request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(),statusCode,throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String body) {
        if (statusCode == 200) {
            BaseEntity result = JsonUtils.fromJson(body,BaseEntity.class);
            // The error code depends on the cause. A non-200 status or an unparseable body reports
            // the HTTP status with a fixed retry-later message, and a server rejection reports its
            // own result code and message.
            if (result == null) {
                action.onRouterFail(request.getCallBack(),statusCode,"获取失败，请稍后再试！");
            } else if (result.getResultCode() == 0) {
                action.onRouterSuccess(request.getCallBack(),null);
            } else {
                action.onRouterFail(request.getCallBack(),result.getResultCode(),result.getMessage());
            }
        }else{
            action.onRouterFail(request.getCallBack(),statusCode,"获取失败，请稍后再试！");
        }
    }
}
