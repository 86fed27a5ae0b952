/*
 * Turns the reply to a notes-for-book request into a routed result for
 * PersonalCenterNotesListForBooksAction. Only a 200 status with a parsed entity whose result code
 * is 0 succeeds, and it passes the entity's data to onRouterSuccess.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.psersonalcenter.event.NotesForBookRequest;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListForBooksResultEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class NotesListForBooksCallback extends ParamCallback {
    final PersonalCenterNotesListForBooksAction action;
    final NotesForBookRequest request;
    NotesListForBooksCallback(PersonalCenterNotesListForBooksAction action, NotesForBookRequest request) {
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
            PersonalCenterNotesListForBooksResultEntity result = JsonUtils.fromJson(body,PersonalCenterNotesListForBooksResultEntity.class);
            // The failure code depends on the cause. An unparseable body or a non-200 status
            // reports the HTTP status with a fixed retry-later message. A server-side error
            // reports the server's own result code and message, so result code 5 arrives as 5, not
            // 200.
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
