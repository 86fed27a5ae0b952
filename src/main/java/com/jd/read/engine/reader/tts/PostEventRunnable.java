package com.jd.read.engine.reader.tts;

import app.data.bus.event.tts.PlaybackStateEvent;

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
