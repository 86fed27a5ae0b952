package com.weltetia.app.reader.tools.event;

/**
 * A book was bought.
 */
public class BookBoughtEvent {
}
