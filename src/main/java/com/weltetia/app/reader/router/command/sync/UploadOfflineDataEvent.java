package com.weltetia.app.reader.router.command.sync;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Uploads reading time, notes and bookmarks saved while offline.
 */
public class UploadOfflineDataEvent extends RouterEvent {
    @Override
    public String getTag() {
        return "/main/UploadOfflineDataEvent";
    }
}
