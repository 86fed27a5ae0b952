/*
 * Decreases the horizontal margin by 2 on click, starting from the page info's current value.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.weltetia.app.reader.tools.util.ToastUtils;

class SpaceAdjustClickListener implements View.OnClickListener {
    final EpubMenuSpaceFragment fragment;
    final int minValue;
    final int maxValue;
    final EpubMenuSpaceFragment.LongPressRepeatTask listener;

    SpaceAdjustClickListener(EpubMenuSpaceFragment fragment, int minValue, int maxValue, EpubMenuSpaceFragment.LongPressRepeatTask listener) {
        this.fragment = fragment;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int currentValue = fragment.readerActivity.getPageInfo().getHorizontalMargin();
        // A result outside minValue..maxValue shows a toast saying the margin is already at its
        // minimum and changes nothing. For example, current 10 with min 10 gives 8, which is below
        // the range, so the toast appears.
        int newValue = currentValue - 2;

        if (newValue < minValue || newValue > maxValue) {
            ToastUtils.showToast(fragment.context, "左右间距已为最小");
        } else {
            // A value in range goes to the long-press task, which applies and stores it.
            listener.setValue(newValue);
        }
    }
}
