/*
 * Drives the show slide for NoteColorPopupBase and records the layout height in hiddenOffsetY for
 * PanelHideAnimation to reuse.
 */
package com.jd.app.reader.menu.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Slides the color layout down from above its own height. */
class PanelShowAnimation extends Animation {

    final NoteColorPopupBase popup;

    PanelShowAnimation(NoteColorPopupBase noteColorPopupBase) {
        this.popup = noteColorPopupBase;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (popup.colorLayout == null) {
            return;
        }
        // Read again on each frame while it is zero, so a layout not yet measured is caught once
        // it has a height.
        if (popup.hiddenOffsetY == 0) {
            popup.hiddenOffsetY = popup.colorLayout.getHeight();
        }
        // The cast truncates before negating: with a height of 200, a frame at 0.25 gives -150,
        // and the last frame gives 0.
        int offsetY = (int) (popup.hiddenOffsetY * (1 - interpolatedTime)) * -1;
        popup.colorLayout.setTranslationY(offsetY);
    }
}
