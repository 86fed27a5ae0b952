/*
 * Raises the horizontal margin by 2 on each click and hands the new value to the long-press task.
 * When the step would leave the min-to-max range, it only shows a "maximum reached" toast.
 */
package com.jd.read.engine.menu;

import android.view.View;

import androidx.annotation.NonNull;

import com.weltetia.app.reader.tools.util.ToastUtils;

class SpaceMarginClickListener implements View.OnClickListener
{
    final EpubMenuSpaceFragment fragment;
    final int minValue;
    final int maxValue;
    final EpubMenuSpaceFragment.LongPressRepeatTask callback;

    SpaceMarginClickListener(@NonNull EpubMenuSpaceFragment fragment,
                             int minValue, int maxValue,
                             @NonNull EpubMenuSpaceFragment.LongPressRepeatTask callback)
    {
        this.fragment = fragment;
        this.minValue  = minValue;
        this.maxValue = maxValue;
        this.callback = callback;
    }

    @Override
    public void onClick(View view)
    {
        int current = fragment.readerActivity.getPageInfo().getHorizontalMargin();
        // For example, with a current value of 10 and a range of 0 to 12, 12 is passed on; at 12
        // the next click computes 14 and only shows the toast.
        int nextValue = current + 2;
        if (nextValue >= minValue && nextValue <= maxValue)
        {
            callback.setValue(nextValue);
        } else
        {
            ToastUtils.showToast(fragment.context, "左右间距已为最大");
        }
    }
}
