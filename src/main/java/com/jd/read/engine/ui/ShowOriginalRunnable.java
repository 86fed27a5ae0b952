/*
 * Restores the view-original button label after a failed download, replacing any progress text
 * left on it.
 */
package com.jd.read.engine.ui;

class ShowOriginalRunnable implements Runnable {

    final ImageDownloadCallback task;

    ShowOriginalRunnable(ImageDownloadCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.holder.dialog.originalButton.setText("查看原图");

    }
}
