package com.weltetia.app.reader.router.event.main;

import com.weltetia.app.reader.router.request.bookstore.BSGetChannelDataEvent;

/**
 * Channel request of the book store (handled as BSGetChannelDataEvent).
 */
public class BSGetChannelDataCallback extends BSGetChannelDataEvent {
    public BSGetChannelDataCallback(int loadType) {
        super(loadType, false);
    }
}
