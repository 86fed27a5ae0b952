/*
 * Callback through which an engine's init reports a failing status and message.
 */
package com.jd.read.engine.reader.tts.factory;

public interface FailureListener {
    /**
     * SpeechEngine init failure
     */
    public void onFailure(int status, String message);
}
