package com.jd.read.engine.reader.tts.model;

/**
 * A read-aloud failure, reported to the crash log.
 */
public class TTSException extends Exception {

    public TTSException(String message) {
        super(message);
    }

    public TTSException(String message, Throwable cause) {
        super(message, cause);
    }
}
