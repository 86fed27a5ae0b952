/*
 * Closes the keyboard and takes focus from the message box when its view is clicked. It hides the
 * soft input, clears the box's focus and moves focus to the share content layout.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputDismissListener implements View.OnClickListener {
    final DetailGetOneByGivingActivity activity;

    InputDismissListener(DetailGetOneByGivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getSystemService may return null. In that case the hide step is skipped, but focus still
        // moves.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        activity.contentEdit.clearFocus();
        // The layout is made focusable before requestFocus, so that it can take the focus the box
        // gives up.
        activity.shareContentLayout.setFocusableInTouchMode(true);
        activity.shareContentLayout.setFocusable(true);
        activity.shareContentLayout.requestFocus();
    }
}
