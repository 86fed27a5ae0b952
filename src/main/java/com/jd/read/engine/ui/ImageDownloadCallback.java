/*
 * Download callback for the preview dialog's original image, reached through its
 * DownloadClickListener. Progress, success and failure are posted to the UI thread as runnables
 * that update the dialog's button and image.
 */
package com.jd.read.engine.ui;

import java.io.File;

import okhttp3.Headers;

import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ImageDownloadCallback extends HttpDownloadManager.DownloadCallback {

    final DownloadClickListener holder;

    ImageDownloadCallback(DownloadClickListener holder,String tag) {
        super(tag);
        this.holder = holder;
    }

    @Override
    public void onFailure(int statusCode, String msg, Throwable throwable) {
        // Skips all UI work when the activity is missing or destroyed.
        if (holder.dialog.activity == null || holder.dialog.activity.isActivityDestroyed()) {
            return;
        }
        ToastUtils.showToast(holder.dialog.activity.getAppContext(), "下载失败请重试");
        holder.dialog.activity.runOnUiThread(new ShowOriginalRunnable(this));
    }

    @Override
    public void onProgress(long bytesRead, long totalSize) {
        super.onProgress(bytesRead, totalSize);
        // An unknown or zero total size would divide by zero, so no progress is shown.
        if (totalSize <= 0) {
            return;
        }
        // Computed in long before the cast, so large files do not overflow. Example: 512000 of
        // 2048000 bytes gives 25.
        int percent = (int) (bytesRead * 100 / totalSize);
        holder.dialog.activity.runOnUiThread(new DownloadProgressRunnable(this, percent));
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, File file) {
        if (holder.dialog.activity == null || holder.dialog.activity.isActivityDestroyed()) {
            return;
        }
        holder.dialog.activity.runOnUiThread(new DownloadCompleteRunnable(this, file));
    }

}
