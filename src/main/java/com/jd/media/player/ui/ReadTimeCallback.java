package com.jd.media.player.ui;

import com.jd.app.reader.menu.support.ReadTimeManager;

/**
 * Read time is recorded only while the service is alive and playing.
 */
class ReadTimeCallback implements ReadTimeManager.ReadTimeListener {

    final BookPlayerController service;

    ReadTimeCallback(BookPlayerController service) {
        this.service = service;
    }

    @Override
    public boolean shouldRecord() {
        if (service.service == null || service.service.isDestroyed()) {
            return false;
        }

        if (!service.service.isPlaying()) {
            return false;
        }

        return true;
    }

    @Override
    public void onStart() {
        if (service.service == null || !service.service.isPlaying()) {
            return;
        }
        // The chapter is captured only if playback is running at start.
        service.lastSyncedChapter = service.service.getCurrentChapter();
    }

    @Override
    public void onRecord(long bookId, long chapterId, long formatId, int readTime) {
        // Forwards each recorded interval unchanged.
        service.reportReadingTime(bookId, chapterId, formatId, readTime);
    }
    
}
