/*
 * Passes player info codes on as a type-2 PlayerEvent and to the service's onPlayerBufferingUpdate
 * hook. Nothing is passed once the service is destroyed.
 */
package com.jd.media.player.ui;

import org.greenrobot.eventbus.EventBus;

import com.jd.media.player.request.PlayerEvent;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class InfoListener implements IMediaPlayer.OnInfoListener {
    final BookPlayerService service;

    InfoListener(BookPlayerService service) {
        this.service = service;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (this.service.destroyed) {
            return false;
        } else {
            EventBus.getDefault().post(new PlayerEvent(2, what));
            // Info codes go to the buffering hook, while BufferingUpdateListener sends buffering
            // percentages to onPlayerInfo.
            this.service.onPlayerBufferingUpdate(iMediaPlayer, what, extra);
            return false;
        }
    }
}
