/*
 * Closes the sleep-timer panel when its close button is tapped, by calling the fragment's dismiss.
 */
package com.jd.media.player.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BookPlayerTimingFragment fragment;

    CloseClickListener(BookPlayerTimingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dismiss();
    }
}
