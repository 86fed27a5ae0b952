/*
 * Starts a long-press repeat sequence only while the view is enabled: it reports onPressStart,
 * sets pressed and posts the repeat runnable after delay. It returns true even when the view is
 * disabled, so the long click is consumed either way.
 */
package com.weltetia.app.reader.res.views;

import android.view.View;

class LongPressStartListener implements View.OnLongClickListener {
    final LongPressIncreaseHelper helper;

    LongPressStartListener(LongPressIncreaseHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onLongClick(View view) {
        if (helper.view.isEnabled()) {
            if (helper.listener != null) helper.listener.onPressStart();
            helper.pressed = true;
            helper.handler.postDelayed(helper.repeatRunnable, helper.delay);
        }
        return true;
    }
}
