package com.weltetia.app.reader.tools.event;

/**
 * A suggestion list was scrolled (hides the keyboard).
 */
public class ListScrolledEvent {
}
