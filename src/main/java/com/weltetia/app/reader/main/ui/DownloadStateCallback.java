/*
 * Callback for an update-download-state event in which each of the two outcomes writes one line to
 * the download log.
 */
package com.weltetia.app.reader.main.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;
import com.liulishuo.filedownloader.util.FileDownloadLog;

class DownloadStateCallback extends UpdateDownloadStateEvent.UpdateDownloadStateCallback {

    final JdMainActivity activity;

    DownloadStateCallback(JdMainActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean complete) {
        // Logs at error level whatever the Boolean result is.
        FileDownloadLog.e(this, "UpdateDownloadStateEvent ---------------------------------------->onSuccess");
    }

    @Override
    public void onFail(int errorCode, String reason) {
        // Neither the error code nor the reason is put into the log line.
        FileDownloadLog.e(this, "UpdateDownloadStateEvent ---------------------------------------->onFail");
    }
}
