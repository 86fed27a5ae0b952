/*
 * Receives the book's server id from a document sync. On success it stores the id on the activity
 * and asks it to load the book later. A failure is ignored.
 */
package com.jd.read.engine.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.read.SyncDocumentEvent;

class BookIdCallback extends SyncDocumentEvent.ResultObserver {
    final EngineReaderActivity activity;

    BookIdCallback(EngineReaderActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Long id) {
        // Stored as decimal text before loadBookLater runs, for example 1234 becomes "1234";
        // OpenEndPageRunnable later parses it back into a long.
        activity.bookServerId = Long.toString(id);
        activity.loadBookLater();
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
    }
}
