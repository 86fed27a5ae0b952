package com.weltetia.app.reader.tools.event;

/**
 * The ids of the books on the shelf changed.
 */
public class BookIdsChangedEvent {
}
