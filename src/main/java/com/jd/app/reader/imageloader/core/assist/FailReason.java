package com.jd.app.reader.imageloader.core.assist;

/**
 * Why an image could not be loaded.
 */
public class FailReason {
    public enum FailType {
        IO_ERROR, DECODING_ERROR, OUT_OF_MEMORY, UNKNOWN
    }

    private final FailType type;
    private final Throwable cause;

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

}
