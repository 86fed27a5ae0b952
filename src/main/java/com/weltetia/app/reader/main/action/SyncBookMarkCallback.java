/*
 * Handles the HTTP reply to a bookmark sync request. A reply that parses, has result code 0 and
 * holds at least one data item goes back to the action's processSyncBookMarks together with the
 * original event. A transport failure, an unparseable body, a nonzero code or an empty list is
 * reported through the event's callback as a failure.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.data.entity.reader.SyncBookMarkEntity;
import com.weltetia.app.reader.router.event.read.SyncBookMarkEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class SyncBookMarkCallback extends ParamCallback {
    final SyncBookMarkAction action;
    final SyncBookMarkEvent event;

    SyncBookMarkCallback(SyncBookMarkAction action, SyncBookMarkEvent event) {
        this.action = action;
        this.event = event;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable e) {
        // The throwable's message is passed on as the failure text.
        action.onRouterFail(event.getCallBack(), statusCode, e.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        SyncBookMarkEntity entity = JsonUtils.parseJson(response, SyncBookMarkEntity.class);
        // An empty data list counts as a failure as well, so the callback receives "Data Error"
        // even when result code is 0.
        if (entity != null
                && entity.getResultCode() == 0
                && entity.getData() != null
                && entity.getData().size() > 0) {
            action.processSyncBookMarks(event, entity.getData());
        } else {
            action.onRouterFail(event.getCallBack(), statusCode, "Data Error");
        }
    }
}
