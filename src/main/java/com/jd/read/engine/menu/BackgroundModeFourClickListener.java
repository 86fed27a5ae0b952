/*
 * Click handler that takes the fifth entry of the fragment's raw background-mode list and hands
 * it, with index 4, to that fragment's applyBackground.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.entity.BackgroundMode;

import java.util.List;

/**
 * Applies the background mode at index 4.
 */
class BackgroundModeFourClickListener implements View.OnClickListener {

    final EpubMenuLightFragment fragment;
    final List backgroundModes;

    BackgroundModeFourClickListener(EpubMenuLightFragment fragment, List backgroundModes) {
        this.fragment = fragment;
        this.backgroundModes = backgroundModes;
    }

    @Override
    public void onClick(View v) {
        // The list must hold at least five entries, each a BackgroundMode, or get and the cast
        // throw.
        BackgroundMode mode = (BackgroundMode) backgroundModes.get(4);
        fragment.applyBackground(mode, 4);
    }
}
