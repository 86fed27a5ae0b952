package com.jd.read.engine.menu;

import android.view.View;

class TtsMenuCloseClickListener implements View.OnClickListener {
    final EpubMenuTTSFragment fragment;

    TtsMenuCloseClickListener(EpubMenuTTSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Hides the menu and the overlay together.
        fragment.activity4.popAllBackStack();
        fragment.activity4.getSystemUiHelper().setPopupShowing(fragment.activity4, false);
    }
}
