package com.weltetia.app.reader.router.request.channel;

import com.weltetia.app.reader.router.request.bookstore.BSGetChannelDataEvent;

/**
 * Channel request of the audio store (handled as BSGetChannelDataEvent).
 */
public class ChannelDataRequest extends BSGetChannelDataEvent {
    public ChannelDataRequest(int loadType) {
        super(loadType, true);
    }
}
