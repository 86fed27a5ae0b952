/*
 * Click handler that forwards every click to the light-menu fragment's toggleNightMode, keeping no
 * state of its own.
 */
package com.jd.read.engine.menu;

import android.view.View;

class NightModeClickListener implements View.OnClickListener {
    final EpubMenuLightFragment fragment;

    NightModeClickListener(EpubMenuLightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleNightMode();
    }
}
