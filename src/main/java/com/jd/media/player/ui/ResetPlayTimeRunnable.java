/*
 * Posted as a Runnable: it sets the activity's playState to 0 and then redraws the play icon from
 * that value.
 */
package com.jd.media.player.ui;

class ResetPlayTimeRunnable implements Runnable {
    final BookPlayerActivity activity;

    ResetPlayTimeRunnable(BookPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playState = 0;
        activity.updatePlayIcon();
    }
}
