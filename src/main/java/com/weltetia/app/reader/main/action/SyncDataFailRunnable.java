/*
 * On a failed folder sync, it goes on with the task's book sync and handles no folder response.
 */
package com.weltetia.app.reader.main.action;

class SyncDataFailRunnable implements Runnable {
    final SyncDataCallback callback;

    SyncDataFailRunnable(SyncDataCallback syncDataCallback) {
        this.callback = syncDataCallback;
    }

    @Override
    public void run() {
        this.callback.task.syncBooks();
    }
}
