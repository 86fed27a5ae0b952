/*
 * Handles the delayed message 0 that DictionarySearchActivity sends from onResume. It makes the
 * search box focusable, focuses it, and asks the input method manager to show the soft keyboard
 * for it. Other message codes are ignored, and nothing happens if the search box has not been
 * built yet.
 */
package com.jd.read.engine.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class DictionarySearchHandler extends Handler {
    final DictionarySearchActivity activity;

    DictionarySearchHandler(DictionarySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 0) {
            if (activity.searchEditText != null) {
                activity.searchEditText.setFocusable(true);
                activity.searchEditText.setFocusableInTouchMode(true);
                activity.searchEditText.requestFocus();

                InputMethodManager inputManager = (InputMethodManager) activity.searchEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 0 requests the keyboard with no extra show options.
                inputManager.showSoftInput(activity.searchEditText, 0);
            }
        }
    }
}
