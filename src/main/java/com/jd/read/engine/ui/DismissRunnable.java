/*
 * Ends the image preview's exit animation: clears the dialog's exiting flag, then dismisses it.
 */
package com.jd.read.engine.ui;

class DismissRunnable implements Runnable {
    final ImagePreviewDialog dialog;

    DismissRunnable(ImagePreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.exiting = false;
        dialog.dismiss();
    }
}
