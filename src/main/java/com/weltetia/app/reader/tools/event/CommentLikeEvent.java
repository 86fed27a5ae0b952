package com.weltetia.app.reader.tools.event;

/**
 * A comment was liked or unliked.
 */
public class CommentLikeEvent {
    private int position;
    private String commentId;
    private int likeCount;
    private int from;
    private long id;
    private boolean like;

    public CommentLikeEvent(int position, String commentId, int likeCount, int from, long id, boolean like) {
        this.position = position;
        this.commentId = commentId;
        this.likeCount = likeCount;
        this.from = from;
        this.id = id;
        this.like = like;
    }

    public int getPosition() {
        return position;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getFrom() {
        return from;
    }

    public long getId() {
        return id;
    }

    public boolean isLike() {
        return like;
    }
}
