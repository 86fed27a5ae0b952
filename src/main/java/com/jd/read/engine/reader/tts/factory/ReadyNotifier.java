/*
 * Calls the listener's onReady when run; SpeechEngine.notifyReady posts it to the main looper from
 * other threads.
 */
package com.jd.read.engine.reader.tts.factory;

class ReadyNotifier implements Runnable {
    final SpeechEngine engine;
    final SpeechListener listener;

    ReadyNotifier(SpeechEngine engine, SpeechListener listener) {
        this.engine = engine;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onReady();
    }
}
