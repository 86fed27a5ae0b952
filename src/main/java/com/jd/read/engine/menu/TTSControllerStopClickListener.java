/*
 * Click handler that closes the menus by popping the whole back stack of the fragment's activity;
 * the clicked view is not used.
 */
package com.jd.read.engine.menu;

import android.view.View;

class TTSControllerStopClickListener implements View.OnClickListener {
    final EpubMenuTTSControllerFragment fragment;

    TTSControllerStopClickListener(EpubMenuTTSControllerFragment epubMenuTTSControllerFragment) {
        this.fragment = epubMenuTTSControllerFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.activity.popAllBackStack();
    }
}
