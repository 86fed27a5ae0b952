/*
 * Click listener that applies layout spacing preset 1 by calling saveLayoutSpace on the font menu
 * fragment it holds.
 */
package com.jd.read.engine.menu;

import android.view.View;

import androidx.annotation.NonNull;

class FontPresetBClickListener implements View.OnClickListener {
    final EpubMenuFontFragment fragment;

    FontPresetBClickListener(@NonNull EpubMenuFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveLayoutSpace(1);
    }
}
