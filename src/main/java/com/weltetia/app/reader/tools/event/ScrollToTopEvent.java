package com.weltetia.app.reader.tools.event;

/**
 * The community list scrolls to its top.
 */
public class ScrollToTopEvent {
}
