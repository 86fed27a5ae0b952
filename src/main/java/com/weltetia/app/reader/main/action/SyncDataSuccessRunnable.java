/*
 * Passes the list captured by the callback and the raw response text to the task's
 * handleFolderSyncResponse when run.
 */
package com.weltetia.app.reader.main.action;

class SyncDataSuccessRunnable implements Runnable {
    final SyncDataCallback callback;
    final String response;

    SyncDataSuccessRunnable(SyncDataCallback syncDataCallback, String response) {
        this.callback = syncDataCallback;
        this.response = response;
    }

    @Override
    public void run() {
        this.callback.task.handleFolderSyncResponse(this.callback.list, this.response);
    }
}
