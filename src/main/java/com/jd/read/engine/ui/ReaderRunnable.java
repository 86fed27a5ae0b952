/*
 * Runnable that starts the preview dialog's enter animation when run.
 */
package com.jd.read.engine.ui;

class ReaderRunnable implements Runnable {

    final ImagePreviewDialog panel;

    ReaderRunnable(ImagePreviewDialog panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.playEnterAnimation();
    }
}
