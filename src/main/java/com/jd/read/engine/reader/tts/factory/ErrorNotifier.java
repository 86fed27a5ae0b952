/*
 * Carries an error code and message to a listener's onError when run, so SpeechEngine.notifyError
 * can post the call to the main thread.
 */
package com.jd.read.engine.reader.tts.factory;

class ErrorNotifier implements Runnable {
    final SpeechEngine engine;
    final SpeechListener listener;
    final int code;
    final String message;

    ErrorNotifier(SpeechEngine engine, SpeechListener listener, int code, String message) {
        this.engine = engine;
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onError(code, message);
    }
}
