/*
 * Drives the hide slide for NoteColorPopupBase, reusing the offset that PanelShowAnimation
 * recorded.
 */
package com.jd.app.reader.menu.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Slides the color layout up by its recorded height. */
class PanelHideAnimation extends Animation {

    final NoteColorPopupBase popup;

    PanelHideAnimation(NoteColorPopupBase noteColorPopupBase) {
        this.popup = noteColorPopupBase;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Moves from 0 up to -hiddenOffsetY; with an offset of 200, a frame at 0.5 gives -100. If
        // no show frame has recorded the offset, it is 0 and the layout stays put.
        int offsetY = (int) (popup.hiddenOffsetY * interpolatedTime);
        popup.colorLayout.setTranslationY(-offsetY);
    }
}
