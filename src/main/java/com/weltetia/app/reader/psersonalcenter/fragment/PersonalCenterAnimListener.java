/*
 * Restarts the share icon's rotation animator after a five-second delay each time it ends normally
 * while the red point view is shown, so the rotation repeats as a periodic hint; a cancel stops
 * this cycle and posts a reset task on the icon.
 */
package com.weltetia.app.reader.psersonalcenter.fragment;

import android.animation.Animator;

class PersonalCenterAnimListener implements Animator.AnimatorListener {
    private boolean cancelled;

    final PersonalCenterFragment fragment;

    PersonalCenterAnimListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        fragment.rotationAnimator.setStartDelay(0);
        fragment.shareIcon.post(new RotationResetTask(this));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after onAnimationCancel; this flag swallows that one
        // end so a cancel does not restart the loop.
        if (cancelled) {
            cancelled = false;
            return;
        }
        if (null != fragment.shareIcon && fragment.redPointView.isShown()) {
            fragment.rotationAnimator.setStartDelay(5 * 1000);
            fragment.rotationAnimator.start();
        }
    }
}
