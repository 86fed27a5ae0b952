package com.weltetia.app.reader.main.action;

class SyncDataSuccessRunnable implements Runnable {
    final SyncDataCallback callback;
    final String str;

    SyncDataSuccessRunnable(SyncDataCallback syncDataCallback, String str) {
        this.callback = syncDataCallback;
        this.str = str;
    }

    @Override
    public void run() {
        this.callback.task.handleFolderSyncResponse(this.callback.list, this.str);
    }
}
