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
    public void onFailure(int i, Headers headers, Throwable th) {
    }

    @Override
    public void onSuccess(int i, Headers headers, String str) {
        SyncBookNoteEntity syncBookNoteEntity = JsonUtils.fromJson(str, SyncBookNoteEntity.class);
        if (syncBookNoteEntity != null && syncBookNoteEntity.getResultCode() == 0 && syncBookNoteEntity.getData() != null && syncBookNoteEntity.getData().size() > 0) {
            this.action.handleSyncResults(syncBookNoteEntity.getData());
        }
    }
}
