package com.weltetia.app.reader.tools.event;

/**
 * The info of a book changed.
 */
public class BookInfoRefreshEvent {
}
