/*
 * Touch listener for the light menu that reports every MotionEvent as handled, so touches on the
 * view it is set on stop there.
 */
package com.jd.read.engine.menu;

import android.view.MotionEvent;
import android.view.View;

class LightTouchConsumeListener implements View.OnTouchListener {
    final EpubMenuLightFragment fragment;

    LightTouchConsumeListener(EpubMenuLightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
