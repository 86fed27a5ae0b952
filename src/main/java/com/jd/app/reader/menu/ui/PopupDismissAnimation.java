/*
 * Drives the dismiss slide of MoreMenuPopup with a height fixed when the dismiss began, instead of
 * reading it on each frame.
 */
package com.jd.app.reader.menu.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Slides the popup's content view up by the given height. */
class PopupDismissAnimation extends Animation {

    final MoreMenuPopup popup;
    final int           contentHeight;

    PopupDismissAnimation(MoreMenuPopup moreMenuPopup, int contentHeight) {
        this.popup = moreMenuPopup;
        this.contentHeight = contentHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (popup.getContentView() == null) {
            return;
        }
        // With a height of 300, a frame at 0.5 moves the content up by 150; at the end it sits its
        // full height above its start.
        int offsetY = (int) (contentHeight * interpolatedTime);
        popup.getContentView().setTranslationY(-offsetY);
    }
}
