/*
 * Receives the folder sync response and hands either outcome to SyncTask.runAsync. Success runs
 * SyncDataSuccessRunnable with the raw response, and failure runs SyncDataFailRunnable.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.tools.network.ParamCallback;

import java.util.List;

import okhttp3.Headers;

class SyncDataCallback extends ParamCallback {
    /**
     * Raw list kept so the success runnable can pass it to handleFolderSyncResponse.
     */
    final List list;
    final SyncDataAction.SyncTask task;

    SyncDataCallback(SyncDataAction.SyncTask syncTask, List list) {
        this.task = syncTask;
        this.list = list;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        SyncDataAction.SyncTask.runAsync(this.task, new SyncDataFailRunnable(this));
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        SyncDataAction.SyncTask.runAsync(this.task, new SyncDataSuccessRunnable(this, response));
    }
}
