/*
 * Applies a vertical margin value chosen by a long-press repeat task. When run, it takes the
 * task's current value and, if it lies within min and max, sets it on the page info, saves it to
 * preferences, asks for a reader refresh after 50 ms, marks the fragment's spacing as modified and
 * posts the number to the label.
 */
package com.jd.read.engine.menu;

import androidx.annotation.NonNull;

import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.settings.ReaderLayoutSettings;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class SpaceMarginApplyTask extends EpubMenuSpaceFragment.LongPressRepeatTask {
    final EpubMenuSpaceFragment fragment;
    final int minValue;
    final int maxValue;
    final ReaderLayoutSettings readerSettings;

    SpaceMarginApplyTask(@NonNull EpubMenuSpaceFragment fragment,
                         @NonNull ReaderEngine reader,
                         int minValue, int maxValue,
                         @NonNull ReaderLayoutSettings settings) {
        super(reader);
        this.fragment = fragment;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.readerSettings = settings;
    }

    @Override
    public int computeValue() {
        // The task starts from the vertical margin held in the layout settings.
        return readerSettings.getVerticalMargin();
    }

    @Override
    public void run() {
        int lastValue = getValue();
        // A value outside the bounds changes nothing: the page, preference and label all stay as
        // they were.
        if (lastValue >= minValue && lastValue <= maxValue) {
            fragment.readerActivity.getPageInfo().setVerticalMargin(lastValue);
            SpUtils.putInt(fragment.readerActivity, SpKey.READER_LAYOUT_MARGIN_VERTICAL, lastValue);
            fragment.readerActivity.requestRefresh(50L);
            fragment.spaceModified = true;

            // The label text is posted to the view's queue rather than set directly.
            fragment.blockVerticalNum.post(new VerticalSpaceValueRunnable(this, lastValue));
        }
    }
}
