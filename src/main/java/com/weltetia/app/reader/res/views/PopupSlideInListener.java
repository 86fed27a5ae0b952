package com.weltetia.app.reader.res.views;

import android.view.animation.Animation;

/**
 * Ends the slide-in of an AnimatedPopupWindow with its content at rest.
 */
class PopupSlideInListener implements Animation.AnimationListener {
    final AnimatedPopupWindow window;

    PopupSlideInListener(AnimatedPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (window.getContentView() != null) {
            window.getContentView().setTranslationY(0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
