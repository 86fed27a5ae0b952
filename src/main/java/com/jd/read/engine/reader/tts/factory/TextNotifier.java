/*
 * Carries text to the listener's onText when run, so SpeechEngine.notifyText can post the call to
 * the main thread.
 */
package com.jd.read.engine.reader.tts.factory;

class TextNotifier implements Runnable {
    final SpeechEngine engine;
    final SpeechListener listener;
    final String text;

    TextNotifier(SpeechEngine engine, SpeechListener listener, String text) {
        this.engine = engine;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run() {
        listener.onText(text);
    }
}
