/*
 * Writes the download percentage into the view-original button's label.
 * ImageDownloadCallback.onProgress posts it to the UI thread.
 */
package com.jd.read.engine.ui;

class DownloadProgressRunnable implements Runnable {

    final ImageDownloadCallback task;
    final int percent;

    DownloadProgressRunnable(ImageDownloadCallback task, int percent) {
        this.task = task;
        this.percent = percent;
    }

    @Override
    public void run() {
        task.holder.dialog.originalButton.setText("下载中 " + percent + "%");
    }
}
