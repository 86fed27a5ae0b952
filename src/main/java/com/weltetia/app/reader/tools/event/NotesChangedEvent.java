package com.weltetia.app.reader.tools.event;

/**
 * Notes, bookmarks or shelf data changed; screens that show them reload.
 */
public class NotesChangedEvent {
}
