/*
 * Handles message 0 on the service handler: it refreshes the session metadata, then schedules
 * itself again after 1000 ms.
 */
package com.jd.media.player.ui;

import android.os.Handler;
import android.os.Message;

class ProgressTickHandler implements Handler.Callback {

    final BookPlayerWithMediaSessionService service;

    ProgressTickHandler(BookPlayerWithMediaSessionService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        service.updateMetadata();
        // The loop ends only when PlayerEventListener removes message 0 on pause or release.
        service.handler.sendEmptyMessageDelayed(0, 1000);
        return true;
    }
}
