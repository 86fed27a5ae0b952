/*
 * Turns the reply to a note detail request into a success or failure for
 * PersonalCenterNoteDetailAction. The checks run in order: HTTP 200, then a body that parses, then
 * result code 0. The first check that fails decides the error code and message passed to
 * onRouterFail.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNoteDetailResultEntity;
import com.weltetia.app.reader.psersonalcenter.event.NoteDetailRequest;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class NoteDetailCallback extends ParamCallback {
    final PersonalCenterNoteDetailAction action;
    final NoteDetailRequest request;

    NoteDetailCallback(final PersonalCenterNoteDetailAction action, final NoteDetailRequest request) {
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
            PersonalCenterNoteDetailResultEntity noteDetailResultEntity = JsonUtils.fromJson(responseString, PersonalCenterNoteDetailResultEntity.class);
            if (noteDetailResultEntity == null) {
                // A body that does not parse is reported with the HTTP status, 200 on this path,
                // and the generic "try again later" text.
                action.onRouterFail(request.getCallBack(), statusCode, "获取失败，请稍后再试！");
            } else if (noteDetailResultEntity.getResultCode() == 0) {
                // Result code 0 alone is enough, and getData is passed on even when it is null.
                action.onRouterSuccess(request.getCallBack(), noteDetailResultEntity.getData());
            } else {
                // For a non-zero result code, the caller receives the server's own code and
                // message rather than the HTTP status.
                action.onRouterFail(request.getCallBack(), noteDetailResultEntity.getResultCode(), noteDetailResultEntity.getMessage());
            }
        } else {
            action.onRouterFail(request.getCallBack(), statusCode, "获取失败，请稍后再试！");
        }
    }
}
