/*
 * Reports one HttpDownloadManager download back to the dialog that started it. Progress updates
 * write a percentage into a text view. A failure shows a short toast and closes the dialog.
 * Success closes the dialog and launches the install intent that ScanResultDispatcher builds for
 * the file.
 */
package com.weltetia.app.reader.scanner.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;

import okhttp3.Headers;

class FileDownloadCallback extends HttpDownloadManager.DownloadCallback {
    final DownloadClickListener owner;
    final DialogInterface dialog;
    final TextView progressView;

    FileDownloadCallback(DownloadClickListener listener, String key, DialogInterface hideDialog, TextView progressTextView) {
        super(key);
        this.owner = listener;
        this.dialog = hideDialog;
        this.progressView = progressTextView;
    }

    @Override
    public void onFailure(int reasonCode, String info, Throwable cause) {
        ToastUtils.showToastWithDuration(this.owner.host.activity.getApplication(),
            "下载失败", Toast.LENGTH_SHORT);
        this.dialog.dismiss();
    }

    @Override
    public void onSuccess(int code, Headers headers, File file) {
        // Dismissed before the install screen starts, so the dialog is not left behind it.
        this.dialog.dismiss();
        Intent intent = ScanResultDispatcher.buildInstallIntent(file);
        this.owner.host.activity.startActivity(intent);
    }

    @Override
    public void onProgress(long progress, long total) {
        super.onProgress(progress, total);
        // A zero or unknown total would break the division below, so no text is shown in that
        // case.
        if (total <= 0) {
            return;
        }
        // Integer division truncates: 1,500 of 4,000 bytes gives 150,000 / 4,000 = 37, shown as
        // "37%".
        long percent = progress * 100 / total;
        String progressStr = String.format("%s%%", String.valueOf(percent));
        progressView.setText(progressStr);
    }
}
