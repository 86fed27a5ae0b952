/*
 * Posts PlayerEvent(6, 0) when run; restartSleepTimer schedules it 200 ms after clearing the
 * end-of-range sleep index.
 */
package com.jd.media.player.ui;

import com.jd.media.player.request.PlayerEvent;

import org.greenrobot.eventbus.EventBus;

class PlaybackEventPoster implements Runnable {
    final BookPlayerService service;

    PlaybackEventPoster(BookPlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new PlayerEvent(6, 0));
    }
}
