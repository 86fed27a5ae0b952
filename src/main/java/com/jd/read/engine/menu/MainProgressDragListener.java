/*
 * Tracks a drag on the reader progress bar. User changes build a pending jump bundle from the
 * bar's fraction, and the start of a touch hides the tip layout. At touch end the bundle is posted
 * to the engine and the fragment's progress updater is scheduled with the final fraction.
 */
package com.jd.read.engine.menu;

import android.os.Bundle;

import com.weltetia.app.reader.res.views.ReaderProgressBar;
import com.weltetia.app.reader.tools.util.ViewUtils;

class MainProgressDragListener implements ReaderProgressBar.OnProgressChangeListener {
    /**
     * Latest position as a fraction of the bar's max.
     */
    private float progress;
    /**
     * Jump bundle from the latest user change, sent only on touch release.
     */
    private Bundle pendingBundle;

    final EpubMenuMainFragment fragment;

    MainProgressDragListener(EpubMenuMainFragment fragment) {
        this.fragment = fragment;
        this.pendingBundle = null;
    }

    @Override
    public void onProgressChanged(ReaderProgressBar progressBar, int pos, boolean fromUser) {
        // Changes not made by the user are skipped, so only a drag builds a jump; progress 50 of
        // max 200 gives 0.25.
        if (fromUser) {
            progress = ((float) progressBar.getProgress()) / progressBar.getMax();
            pendingBundle = fragment.buildProgressBundle(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(ReaderProgressBar progressBar) {
        ViewUtils.setGone(fragment.progressTipLayout, true);
    }

    @Override
    public void onStopTrackingTouch(ReaderProgressBar progressBar) {
        // pendingBundle stays null until a user drag and is cleared after sending.
        progress = ((float) progressBar.getProgress()) / progressBar.getMax();
        if (pendingBundle != null) {
            // A page-numbered layout posts the bundle as message 1, and any other layout as
            // message 13, both after 50.
            if (fragment.progressHelper != null && fragment.progressHelper.isPageNumbered()) {
                fragment.readerActivity.getReadViewManager().postMessage(1, pendingBundle, 50L);
            } else {
                fragment.readerActivity.getReadViewManager().postMessage(13, pendingBundle, 50L);
            }
            pendingBundle = null;
        }

        fragment.progressUpdater.setPendingPercent(progress);
        // Removing before posting keeps one updater queued, running 80 ms after the latest release
        // with the fraction set just above.
        fragment.handler.removeCallbacks(fragment.progressUpdater);
        fragment.handler.postDelayed(fragment.progressUpdater, 80L);
    }
}
