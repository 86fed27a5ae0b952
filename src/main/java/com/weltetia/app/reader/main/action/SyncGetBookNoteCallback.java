/*
 * Saves the book notes fetched for one book, passing the book id, index and count from the
 * constructor to saveBookNotes unchanged. Network failures and rejected responses are dropped
 * without notice.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.data.entity.reader.GetBookNoteEntity;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class SyncGetBookNoteCallback extends ParamCallback {
    final SyncGetBookNoteAction action;
    final long bookId;
    final int count;
    final int index;

    /**
     * The constructor takes index before count, while the fields are declared count first, so
     * callers must follow the parameter order.
     */
    SyncGetBookNoteCallback(SyncGetBookNoteAction syncGetBookNoteAction, long bookId, int index, int count) {
        this.action = syncGetBookNoteAction;
        this.bookId = bookId;
        this.index = index;
        this.count = count;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        GetBookNoteEntity getBookNoteEntity = JsonUtils.fromJson(response, GetBookNoteEntity.class);
        if (getBookNoteEntity != null && getBookNoteEntity.getResultCode() == 0 && getBookNoteEntity.getData() != null && getBookNoteEntity.getData() != null) {
            this.action.saveBookNotes(getBookNoteEntity.getData(), this.bookId, this.index, this.count);
        }
    }
}
