package com.jd.read.engine.reader.tts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Read-aloud speed levels, 0 (slowest) down to -4 (fastest).
 */
public class TTSSpeedLevel {

    /**
     * CLASS retention keeps the marker in class files but not at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface Speed {
    }
}
