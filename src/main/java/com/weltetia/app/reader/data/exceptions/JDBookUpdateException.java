package com.weltetia.app.reader.data.exceptions;

/**
 * Reported when the batch update of book fields fails; it wraps the database error.
 */
public class JDBookUpdateException extends RuntimeException {

    public JDBookUpdateException(Throwable cause) {
        super(cause);
    }
}
