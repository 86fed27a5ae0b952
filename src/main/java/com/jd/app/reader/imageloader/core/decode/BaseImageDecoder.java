package com.jd.app.reader.imageloader.core.decode;

/**
 * Default image decoder; loggingEnabled writes decoding steps to the log.
 */
public class BaseImageDecoder implements ImageDecoder {
    protected final boolean loggingEnabled;

    public BaseImageDecoder(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }
}
