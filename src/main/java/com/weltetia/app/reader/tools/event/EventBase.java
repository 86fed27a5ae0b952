package com.weltetia.app.reader.tools.event;

/**
 * Base of the app's EventBus events that carry data (text, book, page).
 */
public class EventBase {
}
