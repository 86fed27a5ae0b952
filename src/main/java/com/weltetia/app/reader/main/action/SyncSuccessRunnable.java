/*
 * Finishes a successful bookshelf sync: the task handles the response against the items the
 * callback carried, and the sync time is saved afterwards.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class SyncSuccessRunnable implements Runnable {

    final BookshelfSyncCallback callback;
    final String response;

    SyncSuccessRunnable(BookshelfSyncCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.owner.handleBookSyncResponse(callback.bookshelfItems, response);
        // Written only after handleBookSyncResponse returns, so an exception there leaves the
        // previous timestamp in place.
        SpUtils.putLong(callback.owner.app, SpKey.SYNC_BOOKSHELF_TIME, System.currentTimeMillis());
    }
}
