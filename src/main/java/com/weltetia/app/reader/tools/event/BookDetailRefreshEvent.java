package com.weltetia.app.reader.tools.event;

/**
 * The book detail reloads.
 */
public class BookDetailRefreshEvent {
}
