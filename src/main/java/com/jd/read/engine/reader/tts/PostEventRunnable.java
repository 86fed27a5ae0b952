/*
 * When run, posts a new PlaybackStateEvent, built with no arguments, to the default EventBus for
 * its subscribers.
 */
package com.jd.read.engine.reader.tts;

import com.weltetia.app.reader.tools.event.PlaybackStateEvent;

import org.greenrobot.eventbus.EventBus;

class PostEventRunnable implements Runnable {
    final TTSReaderManager manager;

    PostEventRunnable(TTSReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new PlaybackStateEvent());
    }
}
