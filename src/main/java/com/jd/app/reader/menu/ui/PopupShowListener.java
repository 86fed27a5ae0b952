package com.jd.app.reader.menu.ui;

import android.view.animation.Animation;

/**
 * Show animation of the "more" menu: a new show ends any earlier dismiss state, and the layout
 * rests at its own place when the slide-down ends.
 */
class PopupShowListener implements Animation.AnimationListener {

    final MoreMenuPopup popup;

    PopupShowListener(MoreMenuPopup moreMenuPopup) {
        this.popup = moreMenuPopup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        popup.dismissing = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (popup.moreLayout != null) {
            popup.moreLayout.setTranslationY(0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
