/*
 * Returns true for every touch event, which consumes it on the attached view so it is not passed
 * on for parent handling.
 */
package com.jd.read.engine.menu;

import android.view.MotionEvent;
import android.view.View;

class WriteNoteTouchListener implements View.OnTouchListener {
    final MenuWriteNoteFragment fragment;

    WriteNoteTouchListener(MenuWriteNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Block all touches in this fragment
        return true;
    }
}
