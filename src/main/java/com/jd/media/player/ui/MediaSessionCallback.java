/*
 * Turns media-session commands from headsets, notifications and lock screens into playback calls
 * on the service. Play, pause and chapter skips are ignored while no book is loaded, meaning the
 * global audio info has a book id of 0 or less.
 */
package com.jd.media.player.ui;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import com.weltetia.app.reader.tools.base.BaseApplication;

class MediaSessionCallback extends MediaSessionCompat.Callback {

    final BookPlayerWithMediaSessionService service;

    MediaSessionCallback(BookPlayerWithMediaSessionService service) {
        this.service = service;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        // Button intents go to the session helper when one is present; otherwise the default
        // handling of the compatibility callback applies.
        if (service.sessionHelper != null) {
            return service.sessionHelper.handleMediaButtonEvent(mediaButtonEvent);
        }

        return super.onMediaButtonEvent(mediaButtonEvent);
    }

    @Override
    public void onPause() {
        // With no book loaded there is nothing to control, so the command is dropped.
        if (BaseApplication.getAudioInfo().getBookId() <= 0) {
            return;
        }

        service.pausePlayback();
    }

    @Override
    public void onPlay() {
        if (BaseApplication.getAudioInfo().getBookId() <= 0) {
            return;
        }

        service.resumePlayback();
    }

    @Override
    public void onSkipToPrevious() {
        if (BaseApplication.getAudioInfo().getBookId() <= 0) {
            return;
        }

        service.playPreviousChapter();
    }

    @Override
    public void onSkipToNext() {
        if (BaseApplication.getAudioInfo().getBookId() <= 0) {
            return;
        }
        service.playNextChapter();

    }

}
