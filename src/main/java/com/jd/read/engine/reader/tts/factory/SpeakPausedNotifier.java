/*
 * Calls the listener's onSpeakPaused when run; SpeechEngine.notifySpeakPaused posts it to the main
 * looper from other threads.
 */
package com.jd.read.engine.reader.tts.factory;

class SpeakPausedNotifier implements Runnable {
    final SpeechEngine engine;
    final SpeechListener listener;

    SpeakPausedNotifier(SpeechEngine engine, SpeechListener listener) {
        this.engine = engine;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSpeakPaused();
    }
}
