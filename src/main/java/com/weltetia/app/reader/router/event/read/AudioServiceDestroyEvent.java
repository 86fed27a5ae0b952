package com.weltetia.app.reader.router.event.read;

import com.weltetia.app.reader.router.command.sync.UploadOfflineDataEvent;

/**
 * Sent when the audio player service ends: uploads the listening data saved offline.
 */
public class AudioServiceDestroyEvent extends UploadOfflineDataEvent {
    private boolean destroyed;

    public AudioServiceDestroyEvent(boolean destroyed) {
        this.destroyed = destroyed;
    }

}
