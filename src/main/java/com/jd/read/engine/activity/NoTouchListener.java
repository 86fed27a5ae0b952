/*
 * A touch listener that returns true for every event, so each touch is consumed here and the
 * view's own touch handling never sees it.
 */
package com.jd.read.engine.activity;

import android.view.MotionEvent;
import android.view.View;

class NoTouchListener implements View.OnTouchListener {
    final EngineReaderActivity activity;

    NoTouchListener(EngineReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
