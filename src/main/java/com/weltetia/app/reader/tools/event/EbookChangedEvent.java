package com.weltetia.app.reader.tools.event;

/**
 * An ebook changed.
 */
public class EbookChangedEvent {
}
