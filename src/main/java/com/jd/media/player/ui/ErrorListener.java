/*
 * Handles an ijk player error. It shows a toast, pauses, posts a type-4 PlayerEvent carrying the
 * error code, releases the player and calls the service's error hook, in that order. Nothing runs
 * once the service is destroyed.
 */
package com.jd.media.player.ui;

import org.greenrobot.eventbus.EventBus;

import com.jd.media.player.request.PlayerEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class ErrorListener implements IMediaPlayer.OnErrorListener {
    final BookPlayerService service;

    ErrorListener(BookPlayerService service) {
        this.service = service;
    }

    @Override
    public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
        if (this.service.destroyed) {
            return false;
        } else {
            // Only the pair what=1 and extra=1 gets the network-check message. Every other error
            // code gets the generic try-later toast.
            if (what == 1 && extra == 1) {
                ToastUtils.showToast(this.service.getApplication(), "请检查网络连接是否正常");
            } else {
                ToastUtils.showToast(this.service.getApplication(), "请稍后再试");
            }

            // Playback is paused before the player is released, so the service's state is updated
            // while the player still exists.
            this.service.pausePlayback();
            EventBus.getDefault().post(new PlayerEvent(4, what));
            mediaPlayer.release();
            this.service.onPlayerError(mediaPlayer, what, extra);
            return false;
        }
    }
}
