/*
 * Tracks the MoreMenuPopup dismiss slide: dismissing is true while it runs, and when it ends the
 * flag is cleared and finishDismiss closes the window.
 */
package com.jd.app.reader.menu.ui;

import android.view.animation.Animation;

class PopupDismissListener implements Animation.AnimationListener {

    final MoreMenuPopup popup;

    PopupDismissListener(MoreMenuPopup moreMenuPopup) {
        this.popup = moreMenuPopup;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.dismissing = false;
        popup.finishDismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        popup.dismissing = true;
    }
}
