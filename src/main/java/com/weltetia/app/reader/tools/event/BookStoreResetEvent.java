package com.weltetia.app.reader.tools.event;

/**
 * The book store resets its channels.
 */
public class BookStoreResetEvent {
}
