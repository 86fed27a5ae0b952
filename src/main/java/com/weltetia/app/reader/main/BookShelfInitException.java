package com.weltetia.app.reader.main;

/**
 * Reported to the crash log when rebuilding the shelf order at startup fails.
 */
public class BookShelfInitException extends Exception {

    public BookShelfInitException(Throwable cause) {
        super(cause);
    }
}
