/*
 * Finishes a slide-out dismissal. When the animation ends it calls dismissNow(), which goes around
 * the overridden dismiss() and closes the popup. Start and repeat events are ignored.
 */
package com.weltetia.app.reader.res.views;

import android.view.animation.Animation;

class DismissListener implements Animation.AnimationListener {
    final AnimatedPopupWindow popup;

    DismissListener(AnimatedPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override public void onAnimationEnd(Animation animation) {
        popup.dismissNow();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
