/*
 * Calls the listener's onSpeakResumed when run; SpeechEngine.notifySpeakResumed posts it to the
 * main looper from worker threads.
 */
package com.jd.read.engine.reader.tts.factory;

class SpeakResumedNotifier implements Runnable {
    final SpeechEngine engine;
    final SpeechListener listener;

    SpeakResumedNotifier(SpeechEngine engine, SpeechListener listener) {
        this.engine = engine;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSpeakResumed();
    }
}
