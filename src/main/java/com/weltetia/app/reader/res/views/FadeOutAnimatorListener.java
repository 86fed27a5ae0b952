package com.weltetia.app.reader.res.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the suspended player once it has faded out, and restores its alpha for the next show.
 */
class FadeOutAnimatorListener extends AnimatorListenerAdapter {
    final View view;

    FadeOutAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        view.setAlpha(1f);
    }
}
