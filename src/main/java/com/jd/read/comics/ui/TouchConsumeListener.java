/*
 * Returning true marks each event as handled, so the view's own touch processing and click
 * handling never run.
 */
package com.jd.read.comics.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
    final JdBookComicsActivity activity;

    TouchConsumeListener(JdBookComicsActivity jdBookComicsActivity) {
        this.activity = jdBookComicsActivity;
    }

    // Swallows every touch so nothing below receives it
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
