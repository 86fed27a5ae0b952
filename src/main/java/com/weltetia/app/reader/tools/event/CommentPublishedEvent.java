package com.weltetia.app.reader.tools.event;

/**
 * A comment was published.
 */
public class CommentPublishedEvent {
    private int from;

    public CommentPublishedEvent() {
    }

    public CommentPublishedEvent(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }
}
