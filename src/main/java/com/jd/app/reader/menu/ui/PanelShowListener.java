/*
 * Marks the NoteColorPopupBase as shown only when the show slide ends, so shown stays false for
 * the whole slide.
 */
package com.jd.app.reader.menu.ui;

import android.view.animation.Animation;

class PanelShowListener implements Animation.AnimationListener {

    final NoteColorPopupBase popup;

    PanelShowListener(NoteColorPopupBase noteColorPopupBase) {
        this.popup = noteColorPopupBase;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.shown = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
