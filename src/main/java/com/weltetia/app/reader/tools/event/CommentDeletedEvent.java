package com.weltetia.app.reader.tools.event;

/**
 * A comment was deleted.
 */
public class CommentDeletedEvent {
}
