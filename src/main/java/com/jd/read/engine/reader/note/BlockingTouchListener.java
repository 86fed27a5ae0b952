/*
 * Returns true for every touch, whatever the view or action; onTouch never reads the menu
 * reference it holds.
 */
package com.jd.read.engine.reader.note;

import android.view.MotionEvent;
import android.view.View;

/** 消费所有触摸事件，使其不再向下传递。 */
class BlockingTouchListener implements View.OnTouchListener {
  final ReaderNoteMenu menu;
    BlockingTouchListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
    return true;
}
}
