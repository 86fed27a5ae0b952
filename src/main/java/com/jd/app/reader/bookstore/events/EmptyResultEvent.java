package com.jd.app.reader.bookstore.events;

/**
 * Posted when a search suggestion request finds nothing.
 */
public class EmptyResultEvent {
}
