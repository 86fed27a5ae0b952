/*
 * Click handler for the first background choice: it applies entry 0 of the given list and passes
 * index 0 along with it. The list is raw and is cast on every click, so it must hold
 * BackgroundMode objects and have at least one entry.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.entity.BackgroundMode;

import java.util.List;

class LightBackgroundFirstClickListener implements View.OnClickListener {
    final EpubMenuLightFragment fragment;

    final List backgroundModes;

    LightBackgroundFirstClickListener(EpubMenuLightFragment epubMenuLightFragment, List list) {
        this.fragment = epubMenuLightFragment;
        this.backgroundModes = list;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.applyBackground((BackgroundMode) this.backgroundModes.get(0), 0);
    }
}
