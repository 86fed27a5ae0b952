package com.weltetia.app.reader.tools.event;

/**
 * Several chapters or books were bought.
 */
public class BooksBoughtEvent {
}
