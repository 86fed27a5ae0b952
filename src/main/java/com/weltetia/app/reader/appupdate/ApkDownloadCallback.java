/*
 * Relays HttpDownloadManager events for the update APK into AppUpdateManager: onStart shows the
 * prompt, onProgress turns bytes into a percentage, onFailure reports the failure, and onSuccess
 * checks the file's MD5 before handing completion to the main thread through InstallPromptTask.
 * The activity is held only weakly, so each event reads it afresh and may pass null to the
 * manager.
 */
package com.weltetia.app.reader.appupdate;

import com.weltetia.app.reader.data.entity.appupdate.AppUpdateInfoEntity;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.Headers;

class ApkDownloadCallback extends HttpDownloadManager.DownloadCallback {
    final AppUpdateManager manager;
    final WeakReference activityRef;
    final AppUpdateInfoEntity entity;
    final boolean manualCheck;
    final boolean wifiAutoDownload;

    ApkDownloadCallback(AppUpdateManager manager, String apkPath, WeakReference activityRef, AppUpdateInfoEntity entity, boolean manualCheck, boolean wifiAutoDownload) {
        super(apkPath);
        this.manager = manager;
        this.activityRef = activityRef;
        this.entity = entity;
        this.manualCheck = manualCheck;
        this.wifiAutoDownload = wifiAutoDownload;
    }

    @Override
    public void onFailure(int code, String message, Throwable throwable) {
        this.manager.onDownloadFailed((CoreActivity)this.activityRef.get(), this.entity, this.manualCheck, this.wifiAutoDownload);
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.manager.showUpdatePrompt((CoreActivity)this.activityRef.get(), this.entity, this.manualCheck, this.wifiAutoDownload);
    }

    @Override
    public void onProgress(long current, long total) {
        super.onProgress(current, total);
        CoreActivity activity = (CoreActivity)this.activityRef.get();
        double currentBytes = (double)current;
        double totalBytes = (double)total;
        // E.g. 512 of 2048 bytes gives 25. A total of 0 makes the double division NaN or infinite,
        // which the int cast turns into 0 or Integer.MAX_VALUE.
        this.manager.onDownloadProgress(activity, this.entity, this.manualCheck, this.wifiAutoDownload, (int)(currentBytes * 100.0D / totalBytes));
    }

    @Override
    public void onSuccess(int code, Headers headers, File file) {
        // Sets the flag that onDownloadComplete requires; a mismatching file shows a toast and
        // leaves the flag unchanged.
        if (AppUpdateManager.isLocalApkValid(this.entity, true)) {
            this.entity.getData().setLocalApkExist(true);
        }

        // Posting to the main looper means onDownloadComplete runs there whichever thread delivers
        // onSuccess.
        this.manager.mainHandler.post(new InstallPromptTask(this));
    }
}
