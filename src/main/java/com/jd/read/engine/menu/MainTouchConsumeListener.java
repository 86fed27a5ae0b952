/*
 * Touch listener that swallows every event: returning true marks each touch consumed, so none
 * passes through to views beneath.
 */
package com.jd.read.engine.menu;

import android.view.MotionEvent;
import android.view.View;

class MainTouchConsumeListener implements View.OnTouchListener {
    final EpubMenuMainFragment fragment;

    MainTouchConsumeListener(EpubMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
