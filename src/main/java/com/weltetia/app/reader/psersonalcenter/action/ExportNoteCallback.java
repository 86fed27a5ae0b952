/*
 * Passes the reply to a note export request, parsed as SendEmailEntity, to
 * PersonalCenterExportNoteAction. A transport failure goes to onRouterFail with the exception
 * message.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.psersonalcenter.entity.SendEmailEntity;
import com.weltetia.app.reader.psersonalcenter.event.ExportNoteRequest;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class ExportNoteCallback extends ParamCallback {
    final PersonalCenterExportNoteAction action;
    final ExportNoteRequest request;

    ExportNoteCallback(final PersonalCenterExportNoteAction action, final ExportNoteRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(final int statusCode, final Headers headers, final Throwable throwable) {
        action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(final int statusCode, final Headers headers, final String responseString) {
        // Neither the HTTP status nor the result code is checked here. The caller receives
        // whatever JsonUtils.fromJson returns and has to judge the outcome itself.
        SendEmailEntity entity = JsonUtils.fromJson(responseString, SendEmailEntity.class);
        action.onRouterSuccess(request.getCallBack(), entity);
    }
}
