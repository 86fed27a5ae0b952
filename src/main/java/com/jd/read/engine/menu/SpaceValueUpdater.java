/*
 * Applies a horizontal margin value held by the long-press task. When the value is in range, it
 * writes it to page info and shared preferences, requests a refresh after 50 ms, marks the
 * fragment's spacing as modified, and posts the number to the fragment's label.
 */
package com.jd.read.engine.menu;

import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.settings.ReaderLayoutSettings;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class SpaceValueUpdater extends EpubMenuSpaceFragment.LongPressRepeatTask {
    final EpubMenuSpaceFragment fragment;
    final int minValue;
    final int maxValue;
    final ReaderLayoutSettings settings;

    SpaceValueUpdater(EpubMenuSpaceFragment fragment, ReaderEngine engine, int minValue, int maxValue, ReaderLayoutSettings settings) {
        super(engine);
        this.fragment = fragment;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.settings = settings;
    }

    /**
     * Supplies the current margin from the layout settings.
     */
    @Override
    public int computeValue() {
        return settings.getHorizontalMargin();
    }

    @Override
    public void run() {
        int newValue = getValue();

        // Drops out-of-range values silently. Nothing is stored or refreshed, and the label stays
        // unchanged.
        if (newValue < minValue || newValue > maxValue) {
            return;
        }

        fragment.readerActivity.getPageInfo().setHorizontalMargin(newValue);
        SpUtils.putInt(fragment.readerActivity, SpKey.READER_LAYOUT_MARGIN_HORIZONTAL, newValue);
        fragment.readerActivity.requestRefresh(50L);
        fragment.spaceModified = true;

        // The label update is posted to the label's view rather than set directly, so it runs on
        // that view's UI thread.
        fragment.blockHorizontalNum.post(new HorizontalSpaceValueRunnable(this, newValue));
    }
}
