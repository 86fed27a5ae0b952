package com.weltetia.app.reader.bookshelf.event;

/**
 * EventBus event: the app came back to the foreground, so the shelf syncs again.
 */
public class SyncSequenceEvent {
}
