/*
 * Carries a status code and message to the listener's onStatus when run, so
 * SpeechEngine.notifyStatus can post the call to the main thread.
 */
package com.jd.read.engine.reader.tts.factory;

class StatusNotifier implements Runnable {
    final SpeechEngine engine;
    final SpeechListener listener;
    final int code;
    final String message;

    StatusNotifier(SpeechEngine engine, SpeechListener listener, int code, String message) {
        this.engine = engine;
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onStatus(code, message);
    }
}
