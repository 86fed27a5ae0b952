package com.weltetia.app.reader.bookdetail.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of ebook/comment/reply: the new reply's id and the review's reply count.
 */
public class BookCommentReplyResultEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long commentId;
        private String replyCount;

        public long getCommentId() {
            return commentId;
        }

        public String getReplyCount() {
            return replyCount;
        }
    }
}
