package com.weltetia.app.reader.tools.event;

/**
 * Base of the store's refresh events (type filters).
 */
public class StoreRefreshEvent {
}
