package com.weltetia.app.reader.router.command.bookstore;

import com.weltetia.app.reader.router.request.bookstore.BSGetChannelDataEvent;

/**
 * Channel request of the book store (handled as BSGetChannelDataEvent).
 */
public class ChannelListEvent extends BSGetChannelDataEvent {
    public ChannelListEvent(int loadType) {
        super(loadType, false);
    }
}
