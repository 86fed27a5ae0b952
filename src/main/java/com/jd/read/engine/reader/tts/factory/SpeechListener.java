package com.jd.read.engine.reader.tts.factory;

public interface SpeechListener {

    void onReady();

    /**
     * Notify speech status
     */
    void onStatus(int code, String message);

    /**
     * Notify text
     */
    void onText(String content);

    /**
     * Notify result status
     */
    void onResult(int code, String message);

    /**
     * Notify error
     */
    void onError(int code, String message);

    public void onSpeakPaused();

    public void onSpeakResumed();
}
