package com.weltetia.app.reader.router.event.audio;

import com.weltetia.app.reader.router.request.bookstore.BSGetChannelDataEvent;

/**
 * Channel request of the audio store (handled as BSGetChannelDataEvent).
 */
public class GetAudioChannelRequest extends BSGetChannelDataEvent {
    public GetAudioChannelRequest(int loadType) {
        super(loadType, true);
    }
}
