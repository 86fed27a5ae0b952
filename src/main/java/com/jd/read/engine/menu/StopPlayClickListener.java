package com.jd.read.engine.menu;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Stops other playback, then starts read-aloud.
 */
class StopPlayClickListener implements DialogInterface.OnClickListener {
    final AudioPlaybackClickListener owner;

    StopPlayClickListener(AudioPlaybackClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The book_play_stop broadcast goes out before read-aloud starts, so both do not play at
        // once.
        Intent i = new Intent("book_play_stop");
        owner.menuFragment.activity.sendBroadcast(i);
        dialog.dismiss();
        owner.menuFragment.startTtsWithCopyrightCheck();
    }
}
