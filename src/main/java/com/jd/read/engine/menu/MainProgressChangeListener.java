/*
 * The marker is kept in the fragment's secondaryPercent as a fraction of the whole, and a negative
 * value means no marker exists. A click swaps the marker with the current position: the bar jumps,
 * a jump message is posted to the engine, and the old fraction becomes the marker.
 */
package com.jd.read.engine.menu;

import android.os.Bundle;

import com.jd.read.engine.reader.ReaderEngine;
import com.weltetia.app.reader.res.views.ReaderProgressBar;

/**
 * 跳回次级进度标记的位置，并把跳转前的位置记为新的标记
 */
class MainProgressChangeListener implements ReaderProgressBar.OnSecondaryClickListener {
    final EpubMenuMainFragment fragment;

    MainProgressChangeListener(EpubMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSecondaryClick(int pos) {
        // With no marker set there is nothing to jump to, so the click is ignored.
        if (fragment.secondaryPercent < 0f) {
            return;
        }
        // Example: marker 0.25 with maxProgress 400 gives progress 100.
        int newProgress = (int) (fragment.secondaryPercent * fragment.maxProgress);
        // The current fraction must be read before setProgress below overwrites it, because it
        // becomes the new marker.
        float percent = ((float) fragment.progressBar.getProgress()) / fragment.progressBar.getMax();

        Bundle bundle = fragment.buildProgressBundle(fragment.secondaryPercent);
        fragment.progressBar.setProgress(newProgress);
        ReaderEngine engine = fragment.readerActivity.getReadViewManager();
        int pageIndex = engine.getCurPage();
        int chapterIndex = engine.getCurrentChapter();
        // The bundle gets the chapter and page read before the jump and is posted as message 1
        // after 280. A null bundle skips the post, but the marker still swaps.
        if (bundle != null) {
            bundle.putInt("chapterIndex", chapterIndex);
            bundle.putInt("pageIndex", pageIndex);
            bundle.putBoolean("isLoading", false);
            fragment.readerActivity.getReadViewManager().postMessage(1, bundle, 280L);
        }

        fragment.secondaryPercent = percent;
        // The new marker is drawn in the bar's own scale, so 0.5 with a bar max of 200 shows at
        // 100.
        fragment.progressBar.setSecondaryProgress((int) (fragment.secondaryPercent * fragment.progressBar.getMax()));
    }
}
