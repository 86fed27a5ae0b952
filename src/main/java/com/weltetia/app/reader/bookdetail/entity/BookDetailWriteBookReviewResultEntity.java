package com.weltetia.app.reader.bookdetail.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of a review POST: commentResult 0 published, 1 failed, 2 too long.
 */
public class BookDetailWriteBookReviewResultEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Integer commentResult;

        public Integer getCommentResult() {
            return commentResult;
        }
    }
}
