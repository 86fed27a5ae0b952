package com.weltetia.app.reader.bookdetail.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the message box scroll its own text while it sits inside the page's scroll view.
 */
class InputTouchListener implements View.OnTouchListener {
    final DetailGetOneByGivingActivity activity;

    InputTouchListener(DetailGetOneByGivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
            v.getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
        }
        return false;
    }
}
