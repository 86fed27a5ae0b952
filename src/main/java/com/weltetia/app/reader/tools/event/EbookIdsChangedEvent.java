package com.weltetia.app.reader.tools.event;

/**
 * The set of ebooks changed.
 */
public class EbookIdsChangedEvent {
}
