/*
 * Lets the user drag the main progress bar to seek. Drag start shows the progress tip and hides
 * the night-mode view, each user move records a target page, and release jumps there.
 */
package com.weltetia.app.reader.pdf.menu;

import com.weltetia.app.reader.res.views.ReaderProgressBar;
import com.weltetia.app.reader.tools.util.ViewUtils;

class MainSeekListener implements ReaderProgressBar.OnProgressChangeListener {
    /**
     * Target page from the last user move; -1 means none and is its value until the first move.
     */
    private int pendingProgress;

    final PDFMenuMainFragment fragment;


    MainSeekListener(PDFMenuMainFragment fragment) {
        this.fragment = fragment;

        pendingProgress = -1;
    }

    public void onStopTrackingTouch(ReaderProgressBar readerProgressBar) {
        // A jump needs a recorded page below the page count; the value stays set after the jump,
        // so a later release without moving jumps there again.
        if (pendingProgress != -1 && pendingProgress < fragment.activity.getPageCount()) {
            fragment.activity.jumpToPage(pendingProgress);
            // Secondary progress then takes the page the reader reports together with the bar's
            // progress over max.
            fragment.updateSecondaryProgress(fragment.activity.getCurrentPage(), ((float) readerProgressBar.getProgress()) / ((float) readerProgressBar.getMax()));
        }
    }

    public void onProgressChanged(ReaderProgressBar readerProgressBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user moves set the target, from the bar's progress over max converted by the
            // fragment.
            pendingProgress = fragment.pageFromProgress((float) readerProgressBar.getProgress() / (float) readerProgressBar.getMax());
        }
    }

    public void onStartTrackingTouch(ReaderProgressBar readerProgressBar) {
        ViewUtils.setVisible(fragment.progressTipLayout, true);
        ViewUtils.setVisible(fragment.nightModeView, false);
    }
}
