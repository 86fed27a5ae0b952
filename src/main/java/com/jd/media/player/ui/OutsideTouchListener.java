/*
 * Closes the sleep-timer panel on any touch outside it, by calling the fragment's dismiss.
 */
package com.jd.media.player.ui;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    final BookPlayerTimingFragment fragment;

    OutsideTouchListener(BookPlayerTimingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.dismiss();
        // Returning false leaves the event unconsumed, so the touched view's own handling still
        // runs.
        return false;
    }
}
