/*
 * Reacts to the buttons of a dialog about downloading one URL. The positive button starts an
 * HttpDownloadManager download into the public Downloads directory under fileName. It hands over a
 * FileDownloadCallback that writes the progress into the dialog's content text and closes the
 * dialog at the end. Any other button closes the dialog and cancels the task for that URL.
 */
package com.weltetia.app.reader.scanner.dialog;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.TextView;

import com.weltetia.app.reader.res.dialog.CommonDialog;
import com.weltetia.app.reader.scanner.R;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;

import java.io.File;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final ScanResultDispatcher host;
    final String url;
    final String fileName;

    DownloadClickListener(ScanResultDispatcher dispatch, String url, String fileNameIn) {
        this.host = dispatch;
        this.url = url;
        this.fileName = fileNameIn;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // If a task for this URL already exists, a second tap returns here and does not start
            // a duplicate download.
            if (HttpDownloadManager.getInstance(host.activity.getApplication()).hasTask(this.url)) return;

            // The progress text view can only be looked up on a CommonDialog, so any other dialog
            // type starts no download.
            if (!(dialog instanceof CommonDialog)) return;
            CommonDialog commonDialog = (CommonDialog) dialog;
            final TextView progressView = (TextView) commonDialog.findViewById(R.id.common_dialog_content_tv);

            // FileDownloadCallback receives the full destination path as its key; e.g. fileName
            // "a.apk" gives the Downloads directory path followed by the separator and "a.apk".
            HttpDownloadManager.getInstance(host.activity.getApplication()).download(this.url,
                this.url, new FileDownloadCallback(this,
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                        File.separator + fileName, dialog, progressView));
        } else {
            dialog.dismiss();
            HttpDownloadManager
                .getInstance(this.host.activity.getApplication())
                .cancelTask(this.url);
        }
    }
}
