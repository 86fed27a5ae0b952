/*
 * Runs on the UI thread once the original image has downloaded. It decodes the file scaled to the
 * dialog's screen size, shows it, hides the view-original button and shows a completion toast.
 */
package com.jd.read.engine.ui;

import java.io.File;

import com.weltetia.app.reader.tools.util.BitmapUtil;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

class DownloadCompleteRunnable implements Runnable {

    final ImageDownloadCallback task;
    final File file;

    DownloadCompleteRunnable(ImageDownloadCallback task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        // The decoded bitmap is stored on the dialog as well as shown, so the share and save
        // buttons act on this image.
        task.holder.dialog.bitmap = BitmapUtil.decodeBitmap(file.getAbsolutePath(),
                task.holder.dialog.screenWidth, task.holder.dialog.screenHeight);
        task.holder.dialog.photoView.setImageBitmap(task.holder.dialog.bitmap);
        ViewUtils.setVisible(task.holder.dialog.originalButton, false);
        ToastUtils.showToast(task.holder.dialog.activity.getAppContext(), "下载完成");
    }
}
