/*
 * Forwards the player's buffering percentage as a PlayerEvent of type 3 on EventBus and then to
 * the service's onPlayerInfo hook.
 */
package com.jd.media.player.ui;

import org.greenrobot.eventbus.EventBus;

import com.jd.media.player.request.PlayerEvent;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class BufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {
    final BookPlayerService service;

    BufferingUpdateListener(BookPlayerService service) {
        this.service = service;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        // After the service is destroyed, updates are dropped so that no events reach stale
        // subscribers.
        if (!this.service.destroyed) {
            EventBus.getDefault().post(new PlayerEvent(3, percent));
            this.service.onPlayerInfo(iMediaPlayer, percent);
        }
    }
}
