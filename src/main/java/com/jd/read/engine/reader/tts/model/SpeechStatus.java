package com.jd.read.engine.reader.tts.model;

/**
 * State of a read-aloud engine.
 */
public enum SpeechStatus {
    NONE, PLAYING, PAUSE, COMPLETED, ERROR
}
