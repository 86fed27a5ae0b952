package com.jd.read.engine.menu;

import android.view.MotionEvent;
import android.view.View;

class FontTypefaceTouchConsumeListener implements View.OnTouchListener {

    final ReaderFontTypefaceFragment fragment;

    FontTypefaceTouchConsumeListener(ReaderFontTypefaceFragment fragment) {
        this.fragment = fragment;
    }

    // Consumes every touch so it does not reach the views below
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
