package com.weltetia.app.reader.tools.event;

/**
 * A comment was liked or unliked (or its reply count changed). Counts come as the server's
 * strings; an empty count leaves the list's value as it is. type tells which list posted it.
 */
public class CommentLikeEvent {
    private int position;
    private String replyCount;
    private String likeCount;
    private int type;
    private long commentId;
    private int like;

    public CommentLikeEvent(int position, String replyCount, String likeCount, int type, long commentId, int like) {
        this.position = position;
        this.replyCount = replyCount;
        this.likeCount = likeCount;
        this.type = type;
        this.commentId = commentId;
        this.like = like;
    }

    /** Row of the comment in the list that posted it; receivers correct it by id. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public int getType() {
        return type;
    }

    public long getCommentId() {
        return commentId;
    }

    /** 1 when the user now likes the comment, else 0. */
    public int getLike() {
        return like;
    }
}
