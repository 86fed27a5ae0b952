/*
 * Returns true for every touch event, so the view consumes all touches and its own touch handling
 * never runs.
 */
package com.jd.read.comics.menu;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final ComicsMenuAnimFragment menuFragment;

    ConsumeTouchListener(ComicsMenuAnimFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
