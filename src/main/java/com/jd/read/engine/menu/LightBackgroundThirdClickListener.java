/*
 * Click handler for the third background choice: it applies entry 2 of the given list and passes
 * index 2 along with it. The list is raw and is cast on every click, so it must hold
 * BackgroundMode objects and have at least three entries.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.entity.BackgroundMode;

import java.util.List;

class LightBackgroundThirdClickListener implements View.OnClickListener {
    final EpubMenuLightFragment fragment;

    final List backgroundModes;

    LightBackgroundThirdClickListener(EpubMenuLightFragment epubMenuLightFragment, List list) {
        this.fragment = epubMenuLightFragment;
        this.backgroundModes = list;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.applyBackground((BackgroundMode) this.backgroundModes.get(2), 2);
    }
}
