/*
 * Connects the read-time tracker to the player. Time is counted only while the service is alive
 * and playing, the chapter playing when tracking starts is saved, and each recorded duration is
 * passed to the controller for reporting.
 */
package com.jd.media.player.ui;

import com.jd.app.reader.menu.support.ReadTimeManager;

class ReadTimeCallback implements ReadTimeManager.ReadTimeListener {

    final BookPlayerController controller;

    ReadTimeCallback(BookPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public boolean shouldRecord() {
        if (controller.service == null || controller.service.isDestroyed()) {
            return false;
        }

        if (!controller.service.isPlaying()) {
            return false;
        }

        return true;
    }

    @Override
    public void onStart() {
        if (controller.service == null || !controller.service.isPlaying()) {
            return;
        }
        // The chapter playing when tracking starts is saved so that later reports can tell which
        // chapter the time belongs to.
        controller.lastSyncedChapter = controller.service.getCurrentChapter();
    }

    @Override
    public void onRecord(long bookId, long chapterId, long formatId, int readTime) {
        controller.reportReadingTime(bookId, chapterId, formatId, readTime);
    }
    
}
