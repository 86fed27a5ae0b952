/*
 * Handles a tap on the preview's "original image" button. It shows a toast and stops when there is
 * no network. Otherwise it resets the button text to 0% download progress and starts an HTTP
 * download of the dialog's URL. The final file path and this listener go to an
 * ImageDownloadCallback.
 */
package com.jd.read.engine.ui;

import android.view.View;
import android.widget.TextView;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.util.ToastUtils;

class DownloadClickListener implements View.OnClickListener {
    final ImagePreviewDialog dialog;
    final String cachePath;

    DownloadClickListener(ImagePreviewDialog dialog, String cachePath) {
        this.dialog = dialog;
        this.cachePath = cachePath;
    }

    @Override
    public void onClick(View view) {
        // Checks connectivity first, so no download is queued offline and the button text stays
        // unchanged.
        if (!NetWorkUtils.isConnected(dialog.activity)) {
            ToastUtils.showToast(dialog.activity.getAppContext(), dialog.activity.getResources().getString(R.string.network_connect_error));
            return;
        }
        TextView textView = dialog.originalButton;
        textView.setText("下载中 0%");
        // Plain string concatenation with no separator added, e.g. "/b/img/" + "p1.jpg" gives
        // "/b/img/p1.jpg".
        String finalPath = cachePath + dialog.downloadPath;
        // downloadPath is passed as the download key; ImagePreviewDialog.dismiss cancels by that
        // same value.
        HttpDownloadManager.getInstance(dialog.activity.getAppContext()).download(dialog.downloadUrl, dialog.downloadPath, new ImageDownloadCallback(this, finalPath));
    }
}
