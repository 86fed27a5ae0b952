/*
 * Starts playback once the player has prepared a chapter. It seeks to the saved position, decides
 * whether to play, posts a type-1 PlayerEvent and calls the service's prepared hook.
 */
package com.jd.media.player.ui;

import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.jd.media.player.request.PlayerEvent;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PreparedListener implements IMediaPlayer.OnPreparedListener {
    final BookPlayerService service;

    PreparedListener(BookPlayerService service) {
        this.service = service;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (this.service.destroyed) {
            // A preparation that finishes after the service is destroyed only releases the player,
            // so no playback starts.
            if (this.service.player != null) {
                this.service.player.release();
            }

        } else {
            // Seeks before play is requested, so playback resumes from lastPosition instead of
            // from the start.
            this.service.player.seekTo(this.service.lastPosition);
            AudioChapterInfo chapterInfo = this.service.getCurrentChapter();
            boolean chapterExists = chapterInfo != null && chapterInfo.isExists();

            // Play is requested unless playback was paused for network and the chapter's file does
            // not exist. In that case the player stays prepared and silent.
            if (!this.service.pausedByNetwork || chapterExists) {
                this.service.requestToPlay();
            }

            EventBus.getDefault().post(new PlayerEvent(1, 0));
            this.service.onPlayerPrepared(iMediaPlayer);
        }
    }
}
