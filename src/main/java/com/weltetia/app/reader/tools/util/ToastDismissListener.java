package com.weltetia.app.reader.tools.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Takes the in-activity toast view out of its parent when its fade-out ends.
 */
final class ToastDismissListener implements Animation.AnimationListener {
    private final View toast;
    private final ViewGroup parent;

    ToastDismissListener(View toast, ViewGroup parent) {
        this.toast = toast;
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        toast.setVisibility(View.GONE);
        parent.removeView(toast);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
