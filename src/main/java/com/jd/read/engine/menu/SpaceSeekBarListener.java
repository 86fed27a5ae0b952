/*
 * Drives long-press stepping of a spacing value. onPressStart reads the starting value from the
 * task, and each onRepeat moves it by step and shows it in the text view. onPressEnd hands the
 * final value to the task's setValue once.
 */
package com.jd.read.engine.menu;

import android.widget.TextView;

import com.weltetia.app.reader.res.views.LongPressIncreaseHelper;

class SpaceSeekBarListener implements LongPressIncreaseHelper.LongPressIncreaseListener {
    final EpubMenuSpaceFragment fragment;
    final EpubMenuSpaceFragment.LongPressRepeatTask callback;
    final int step;
    final int maxValue;
    final int minValue;
    final TextView valueView;
    int currentValue;

    SpaceSeekBarListener(EpubMenuSpaceFragment fragment, EpubMenuSpaceFragment.LongPressRepeatTask callback,
                         int step, int maxValue, int minValue, TextView valueView) {
        this.fragment = fragment;
        this.callback = callback;
        this.step = step;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.valueView = valueView;
    }

    @Override
    public void onPressEnd() {
        this.callback.setValue(this.currentValue);
    }

    @Override
    public void onPressStart() {
        this.currentValue = this.callback.computeValue();
    }

    @Override
    public void onRepeat() {
        int newValue = this.currentValue + this.step;
        // A step that would leave the inclusive range from minValue to maxValue is skipped and the
        // value stays put; with step 5 and max 30, a value of 25 goes to 30 and then stays at 30.
        if (newValue <= this.maxValue && newValue >= this.minValue) {
            this.currentValue = newValue;
            this.valueView.setText(String.valueOf(this.currentValue));
        }
    }
}
