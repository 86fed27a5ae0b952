/*
 * Click listener that applies layout spacing preset 0 by calling saveLayoutSpace on the font menu
 * fragment it holds.
 */
package com.jd.read.engine.menu;

import android.view.View;

import androidx.annotation.NonNull;

class FontPresetAClickListener implements View.OnClickListener {
    final EpubMenuFontFragment fragment;

    FontPresetAClickListener(@NonNull EpubMenuFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveLayoutSpace(0);
    }
}
