package com.jd.media.player.ui;

import android.view.animation.Animation;

/**
 * Once the play button's rotation ends, the icon is redrawn for the current play state.
 */
class PositiveRotateListener implements Animation.AnimationListener {
    final BookPlayerActivity activity;

    PositiveRotateListener(BookPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.updatePlayIcon();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
