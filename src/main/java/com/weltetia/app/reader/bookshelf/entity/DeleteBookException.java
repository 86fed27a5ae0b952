package com.weltetia.app.reader.bookshelf.entity;

/**
 * Reported when deleting a book from the device fails.
 */
public class DeleteBookException extends Exception {

    public DeleteBookException(String message) {
        super(message);
    }
}
