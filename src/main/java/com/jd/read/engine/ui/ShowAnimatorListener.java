/*
 * Tracks when the image preview's fade-in runs. The flag is false at start and true at end.
 * ImagePreviewDialog.playExitAnimation does nothing until it becomes true.
 */
package com.jd.read.engine.ui;

import android.animation.Animator;

class ShowAnimatorListener implements Animator.AnimatorListener {
    final ImagePreviewDialog dialog;

    ShowAnimatorListener(ImagePreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        dialog.enterAnimationDone = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        dialog.enterAnimationDone = true;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
