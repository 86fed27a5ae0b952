/*
 * Runnable posted on the main handler after a successful download; it reads the callback's weakly
 * held activity, which may be null by then, and passes the callback's state to onDownloadComplete.
 */
package com.weltetia.app.reader.appupdate;

import com.weltetia.app.reader.tools.base.CoreActivity;

class InstallPromptTask implements Runnable {
    final ApkDownloadCallback callback;

    InstallPromptTask(ApkDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ApkDownloadCallback downloadCallback = this.callback;
        AppUpdateManager manager = downloadCallback.manager;
        CoreActivity activity = (CoreActivity)downloadCallback.activityRef.get();
        manager.onDownloadComplete(activity, downloadCallback.entity, downloadCallback.manualCheck, downloadCallback.wifiAutoDownload);
    }
}
