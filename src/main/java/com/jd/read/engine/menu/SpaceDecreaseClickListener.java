/*
 * Click handler for the spacing menu that steps the vertical margin down by 2 and hands the result
 * to the shared repeat task, or shows a toast when the step leaves the range.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.reader.settings.ReaderLayoutSettings;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * Decreases the vertical spacing by 2 units, bounded by the valid range.
 */
class SpaceDecreaseClickListener implements View.OnClickListener {

    final EpubMenuSpaceFragment fragment;
    final ReaderLayoutSettings spacing;
    final int minValue;
    final int maxValue;
    final EpubMenuSpaceFragment.LongPressRepeatTask listener;

    SpaceDecreaseClickListener(EpubMenuSpaceFragment fragment,
                               ReaderLayoutSettings spacing,
                               int minValue, int maxValue,
                               EpubMenuSpaceFragment.LongPressRepeatTask listener) {
        this.fragment = fragment;
        this.spacing = spacing;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int newValue = spacing.getVerticalMargin() - 2;
        // Both bounds are inclusive; with min 4 and max 20, a margin of 6 gives 4 and is set,
        // while 4 gives 2 and only the toast appears, with no clamping.
        if (newValue < minValue || newValue > maxValue) {
            ToastUtils.showToast(fragment.context, "上下间距已为最小");
        } else {
            // The value goes through the repeat task's setValue rather than straight to the
            // settings.
            listener.setValue(newValue);
        }
    }
}
