/*
 * Closes the speech menu by popping the activity's whole back stack, then clears the popup-showing
 * flag on the system UI helper.
 */
package com.jd.read.engine.menu;

import android.view.View;

class TtsMenuCloseClickListener implements View.OnClickListener {
    final EpubMenuTTSFragment fragment;

    TtsMenuCloseClickListener(EpubMenuTTSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.readerActivity.popAllBackStack();
        fragment.readerActivity.getSystemUiHelper().setPopupShowing(fragment.readerActivity, false);
    }
}
