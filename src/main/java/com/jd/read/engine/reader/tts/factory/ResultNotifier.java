/*
 * Carries a result code and message to the listener's onResult when run, so
 * SpeechEngine.notifyResult can post the call to the main thread.
 */
package com.jd.read.engine.reader.tts.factory;

class ResultNotifier implements Runnable {
    final SpeechEngine engine;
    final SpeechListener listener;
    final int code;
    final String message;

    ResultNotifier(SpeechEngine engine, SpeechListener listener, int code, String message) {
        this.engine = engine;
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onResult(code, message);
    }
}
