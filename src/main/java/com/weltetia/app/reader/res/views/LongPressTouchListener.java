package com.weltetia.app.reader.res.views;

import android.view.MotionEvent;
import android.view.View;

class LongPressTouchListener implements View.OnTouchListener {
    final LongPressIncreaseHelper helper;

    LongPressTouchListener(LongPressIncreaseHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP or ACTION_CANCEL stops the repeats. Resetting count makes the next press
        // restart from the slow delay.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            helper.handler.removeCallbacks(helper.repeatRunnable);
            helper.count = 0;
            if (helper.pressed) {
                if (helper.listener != null) helper.listener.onPressEnd();
                helper.pressed = false;
            }
        }
        // Returning false lets the view still handle the event normally, including the long click.
        return false;
    }
}
