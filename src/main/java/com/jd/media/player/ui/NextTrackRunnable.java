/*
 * Posts a type-6 PlayerEvent with the value 0. CompletionListener schedules this 200 ms after
 * playback stops for the sleep timer.
 */
package com.jd.media.player.ui;

import org.greenrobot.eventbus.EventBus;

import com.jd.media.player.request.PlayerEvent;

class NextTrackRunnable implements Runnable {
    final CompletionListener owner;

    NextTrackRunnable(CompletionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new PlayerEvent(6, 0));
    }
}
