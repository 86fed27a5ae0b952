/*
 * Deletes the uploaded reading-time records from the cache once the server accepts them with
 * result code 0.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.data.entity.reader.SyncReadingTimeEntity;
import com.weltetia.app.reader.data.cache.SyncReadingTimeCache;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.List;

import okhttp3.Headers;

class SyncReadingTimeCallback extends ParamCallback {
    final SyncReadingTimeAction action;
    final SyncReadingTimeCache cache;
    /**
     * The records sent in this request; exactly these are deleted on success.
     */
    final List list;

    SyncReadingTimeCallback(SyncReadingTimeAction syncReadingTimeAction, SyncReadingTimeCache syncReadingTimeCache, List list) {
        this.action = syncReadingTimeAction;
        this.cache = syncReadingTimeCache;
        this.list = list;
    }

    /**
     * Failures, like a non-zero result code, leave the records in the cache untouched.
     */
    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        SyncReadingTimeEntity syncReadingTimeEntity = JsonUtils.fromJson(response, SyncReadingTimeEntity.class);
        if (syncReadingTimeEntity != null && syncReadingTimeEntity.getResultCode() == 0) {
            this.cache.deleteRecords(this.list);
        }
    }
}
