package com.weltetia.app.reader.data.entity.bookdetail;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of liking a comment.
 */
public class BookDetailCommentLikeResult extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long commentId;
        private int like;
        private String likeCount;

        public long getCommentId() {
            return commentId;
        }

        public int getLike() {
            return like;
        }

        public String getLikeCount() {
            return likeCount;
        }

    }
}
