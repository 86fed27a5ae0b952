/*
 * Ends the hide slide: the popup is marked not shown as soon as the animation starts, and when it
 * ends the parent view is hidden and any selected view is deselected.
 */
package com.jd.app.reader.menu.ui;

import android.view.animation.Animation;

import com.weltetia.app.reader.tools.util.ViewUtils;

class PanelHideListener implements Animation.AnimationListener {

    final NoteColorPopupBase popup;

    PanelHideListener(NoteColorPopupBase noteColorPopupBase) {
        this.popup = noteColorPopupBase;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewUtils.setVisible(popup.parentView, false);
        if (popup.selectedView != null) {
            popup.selectedView.setSelected(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        popup.shown = false;
    }
}
