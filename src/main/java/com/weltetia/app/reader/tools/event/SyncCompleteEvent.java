package com.weltetia.app.reader.tools.event;

/**
 * Bookmarks and notes of the open book were synced.
 */
public class SyncCompleteEvent {
}
