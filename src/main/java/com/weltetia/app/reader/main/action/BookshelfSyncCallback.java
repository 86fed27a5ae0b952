/*
 * Receives the HTTP reply of a bookshelf sync for one SyncTask, keeping the list of items that
 * were sent. A success hands the response body to a SyncSuccessRunnable through the task's async
 * runner; a failure only records the sync time and asks listeners to refresh.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.network.StringResponseHandler;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.util.List;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

class BookshelfSyncCallback extends StringResponseHandler {

    final SyncDataAction.SyncTask owner;
    final List bookshelfItems;

    BookshelfSyncCallback(SyncDataAction.SyncTask syncTask, List bookshelfItems) {
        owner = syncTask;
        this.bookshelfItems = bookshelfItems;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        // The timestamp is written on failure as well as on success, so it marks the last attempt
        // rather than the last successful sync.
        SpUtils.putLong(owner.app, SpKey.SYNC_BOOKSHELF_TIME, System.currentTimeMillis());
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        SyncDataAction.SyncTask.runAsync(owner, new SyncSuccessRunnable(this, response));
    }
}
