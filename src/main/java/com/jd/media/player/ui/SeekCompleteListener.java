/*
 * Posts a type-8 PlayerEvent and calls the service's seek-complete hook after a seek, unless the
 * service has been destroyed.
 */
package com.jd.media.player.ui;

import org.greenrobot.eventbus.EventBus;

import com.jd.media.player.request.PlayerEvent;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
    final BookPlayerService service;

    SeekCompleteListener(BookPlayerService service) {
        this.service = service;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mediaPlayer) {
        if (!this.service.destroyed) {
            EventBus.getDefault().post(new PlayerEvent(8, 0));
            this.service.onPlayerSeekComplete(mediaPlayer);
        }
    }
}
