/*
 * Handles the end of a chapter. The finished chapter is reported to the play queue, a type-5
 * PlayerEvent is posted and the player is released. Then playback either stops for the sleep
 * timer, pauses, or starts the next chapter. The service's completion hook always runs last.
 */
package com.jd.media.player.ui;

import android.os.Handler;
import android.os.Looper;

import com.jd.media.player.request.PlayerEvent;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CompletionListener implements IMediaPlayer.OnCompletionListener {
    final BookPlayerService service;

    CompletionListener(BookPlayerService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        if (this.service.destroyed) {
            return;
        }

        this.service.playQueue.reportBookAdd(this.service.getCurrentChapter());
        EventBus.getDefault().post(new PlayerEvent(5, 0));
        this.service.player.release();
        // When the timer index sits one past the last entry of sleepTimerDurations, the timer is
        // cleared to 0, playback pauses instead of advancing, and NextTrackRunnable posts event 6
        // after 200 ms.
        if (this.service.sleepTimerIndex == this.service.sleepTimerDurations.length) {
            this.service.sleepTimerIndex = 0;
            (new Handler(Looper.getMainLooper())).postDelayed(new NextTrackRunnable(this), 200L);
            this.service.pausePlayback();
        } else {
            AudioChapterInfo nextChapter = this.service.playQueue.getNextChapter(this.service.getCurrentChapter());
            // && binds tighter than ||, so playback pauses when there is no next chapter, or when
            // it was paused for network and the next chapter's file does not exist.
            if (nextChapter == null || this.service.pausedByNetwork && !nextChapter.isExists()) {
                this.service.pausePlayback();
            } else {
                this.service.playQueue.getReadTimeManager().stopManualReading();
                this.service.playQueue.playChapter(nextChapter.getChapterId(), true, true);
            }
        }

        this.service.onPlayerCompletion(mediaPlayer);
    }
}
