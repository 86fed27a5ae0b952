package com.weltetia.app.reader.router.event.notebook;

/**
 * Starts a notebook list sync when sent through the Router; posted on the EventBus when a sync is done.
 */
public class SyncNoteBooksEvent extends SyncNoteBooksListEvent {

}
