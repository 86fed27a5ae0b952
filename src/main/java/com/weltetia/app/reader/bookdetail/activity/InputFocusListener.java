/*
 * Tracks focus on the message box. Gaining focus sets sharing, and this listener never clears it.
 * The length counter is visible only while the box has focus.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.view.View;

class InputFocusListener implements View.OnFocusChangeListener {
    final DetailGetOneByGivingActivity activity;

    InputFocusListener(DetailGetOneByGivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.sharing = true;
        }
        activity.lengthText.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
    }
}
