package com.weltetia.app.reader.router.action.common;

import com.weltetia.app.reader.router.request.bookstore.BSGetChannelDataEvent;

/**
 * Uploads the channels chosen offline: the channel request re-sends the user's channels it loads.
 */
public class UploadLocalChannelEvent extends BSGetChannelDataEvent {
    public UploadLocalChannelEvent(int loadType) {
        super(loadType, false);
    }
}
