/*
 * Handles the loading dialog's cancel action: if the fixed update task id is active in
 * HttpDownloadManager, it cancels that task and clears the progress notification; with no such
 * task the press does nothing. The activity only supplies the application.
 */
package com.weltetia.app.reader.appupdate;

import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;

class CancelDownloadListener implements UpdateLoadingDialog.OnCancelListener {
    final AppUpdateManager manager;
    final CoreActivity activity;

    CancelDownloadListener(AppUpdateManager manager, CoreActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        HttpDownloadManager downloadManager = HttpDownloadManager.getInstance(this.activity.getApplication());
        if (downloadManager.hasTask( "app_update_download_id")) {
            downloadManager.cancelTask( "app_update_download_id");
            this.manager.cancelNotification();
        }
    }
}
