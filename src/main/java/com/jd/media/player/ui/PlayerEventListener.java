/*
 * Mirrors player lifecycle events into the media session. Each event sets the allowed actions, the
 * playback state with the current position and speed, and the metadata. It also starts or stops
 * the once-per-second refresh loop that ProgressTickHandler runs on message 0. The session is made
 * active on resume and inactive on release.
 */
package com.jd.media.player.ui;

import android.support.v4.media.session.PlaybackStateCompat;

import com.jd.media.player.exo.PlaybackLifecycleListener;

import tv.danmaku.ijk.media.player.b_2;

class PlayerEventListener implements PlaybackLifecycleListener {

    final BookPlayerWithMediaSessionService service;

    PlayerEventListener(BookPlayerWithMediaSessionService service) {
        this.service = service;
    }

    @Override
    public void onResume(b_2 player) {
        service.mSession.setActive(true);
        service.updateActions();
        service.mSession.setPlaybackState(service.stateBuilder.setState(
                PlaybackStateCompat.STATE_PLAYING,
                service.getCurrentPosition(),
                service.getPlaySpeed()
        ).build());
        service.updateMetadata();
        // Starts the refresh loop. ProgressTickHandler reposts message 0 every second until it is
        // removed.
        service.handler.sendEmptyMessage(0);
    }

    @Override
    public void onPause(b_2 player) {
        service.updateActions();
        service.mSession.setPlaybackState(service.stateBuilder.setState(
                PlaybackStateCompat.STATE_PAUSED,
                service.getCurrentPosition(),
                service.getPlaySpeed()
        ).build());
        service.updateMetadata();
        // Removing message 0 stops the loop, so the position shown by the session stays frozen
        // while paused.
        service.handler.removeMessages(0);
    }

    @Override
    public void onRelease(b_2 player) {
        service.updateActions();
        service.mSession.setPlaybackState(service.stateBuilder.setState(
                PlaybackStateCompat.STATE_STOPPED,
                service.getCurrentPosition(),
                service.getPlaySpeed()
        ).build());
        service.updateMetadata();
        service.handler.removeMessages(0);
        // Deactivated last, after the stopped state and metadata have been published.
        service.mSession.setActive(false);
    }
}
