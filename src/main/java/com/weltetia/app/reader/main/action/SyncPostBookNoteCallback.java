/*
 * After book notes are posted, hands the returned per-note results to the action's
 * handleSyncResults. Nothing happens on failure.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.data.entity.reader.SyncBookNoteEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class SyncPostBookNoteCallback extends ParamCallback {
    final SyncPostBookNoteAction action;

    SyncPostBookNoteCallback(SyncPostBookNoteAction syncPostBookNoteAction) {
        this.action = syncPostBookNoteAction;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        SyncBookNoteEntity syncBookNoteEntity = JsonUtils.fromJson(response, SyncBookNoteEntity.class);
        // Needs result code 0 and a non-empty data list. An empty list is treated like a rejected
        // response and never reaches handleSyncResults.
        if (syncBookNoteEntity != null && syncBookNoteEntity.getResultCode() == 0 && syncBookNoteEntity.getData() != null && syncBookNoteEntity.getData().size() > 0) {
            this.action.handleSyncResults(syncBookNoteEntity.getData());
        }
    }
}
