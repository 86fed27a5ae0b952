package com.weltetia.app.reader.tools.event;

/**
 * A comment changed.
 */
public class CommentUpdateEvent {
}
