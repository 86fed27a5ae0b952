package com.weltetia.app.reader.router.command.bookstore;

import com.weltetia.app.reader.router.request.bookstore.BSUpSelectedChannelDataEvent;

/**
 * Upload of the selected channels (handled as BSUpSelectedChannelDataEvent).
 */
public class UpSelectedChannelRequest extends BSUpSelectedChannelDataEvent {
    public UpSelectedChannelRequest(int type, int[] selectedChannelIds) {
        super(type, selectedChannelIds);
    }
}
