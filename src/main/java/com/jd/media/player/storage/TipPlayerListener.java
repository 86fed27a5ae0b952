/*
 * Listener registered by releaseWhenIdle that releases the owning TipSession's player once its
 * state becomes idle; other states are ignored.
 */
package com.jd.media.player.storage;

import com.google.android.exoplayer2.Player;

class TipPlayerListener implements Player.EventListener {
    final TipPlayer.TipSession owner;
    TipPlayerListener(TipPlayer.TipSession owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_IDLE)
            owner.player.release();
    }
}
