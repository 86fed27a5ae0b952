package com.weltetia.app.reader.main;

/**
 * Reported to the crash log when sorting the shelf books fails.
 */
public class ShelfSortException extends Exception {

    public ShelfSortException(Throwable cause) {
        super(cause);
    }
}
