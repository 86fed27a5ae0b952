package com.weltetia.app.reader.tools.util;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

/** The player's media session and its media-button handling (see MediaButtonHandler). */
public class MediaSessionHelper {
    private final MediaButtonHandler buttonHandler;

    public MediaSessionHelper(MediaSessionCompat session) {
        this.buttonHandler = new MediaButtonHandler(session);
    }

    /** True when the media button was handled. */
    public boolean handleMediaButtonEvent(Intent intent) {
        return buttonHandler.onMediaButtonEvent(intent);
    }
}
