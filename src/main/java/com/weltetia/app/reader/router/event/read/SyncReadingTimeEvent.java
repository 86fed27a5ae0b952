/*
 * Asks for a reading-time sync under "/main/SyncReadingTimeEvent". It can carry one
 * SyncJDReadingTime record, a forceSync flag, or both.
 */
package com.weltetia.app.reader.router.event.read;

import com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTime;
import com.weltetia.app.reader.router.data.RouterEvent;

public class SyncReadingTimeEvent extends RouterEvent {

    private SyncJDReadingTime readingTime;

    /**
     * Stays false unless a constructor that takes the flag sets it.
     */
    private boolean forceSync = false;

    /**
     * Flag-only form, in which readingTime stays null.
     */
    public SyncReadingTimeEvent(boolean forceSync) {
        this.forceSync = forceSync;
    }

    public SyncJDReadingTime getReadingTime() {
        return this.readingTime;
    }

    public boolean getForceSync() {
        return this.forceSync;
    }

    /**
     * Record-only form, in which forceSync keeps its false default.
     */
    public SyncReadingTimeEvent(SyncJDReadingTime readingTime) {
        this.readingTime = readingTime;
    }

    public SyncReadingTimeEvent(SyncJDReadingTime readingTime, boolean forceSync) {
        this.readingTime = readingTime;
        this.forceSync = forceSync;
    }

    @Override
    public String getTag() {
        return "/main/SyncReadingTimeEvent";
    }
}
