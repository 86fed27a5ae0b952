package com.weltetia.app.reader.tools.event;

/**
 * A comment was published.
 */
public class CommentPublishEvent {
}
