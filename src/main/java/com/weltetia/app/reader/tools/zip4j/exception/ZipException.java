package com.weltetia.app.reader.tools.zip4j.exception;

import java.io.IOException;

/** Failure reading or writing a zip archive. */
public class ZipException extends IOException {

    public ZipException(String message) {
        super(message);
    }

    public ZipException(String message, Throwable cause) {
        super(message, cause);
    }
}
