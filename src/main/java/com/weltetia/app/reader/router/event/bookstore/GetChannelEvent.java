package com.weltetia.app.reader.router.event.bookstore;

import com.weltetia.app.reader.router.request.bookstore.BSGetChannelDataEvent;

/**
 * Channel request of the book store (handled as BSGetChannelDataEvent).
 */
public class GetChannelEvent extends BSGetChannelDataEvent {
    public GetChannelEvent(int loadType) {
        super(loadType, false);
    }
}
