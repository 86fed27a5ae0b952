package com.weltetia.app.reader.bookdetail.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of ebook/%d/comment (and /low): one page of reviews.
 */
public class BookDetailBookReviewListResultEntity extends BaseEntity {
    private EbookCommentResult data;

    public EbookCommentResult getData() {
        return data;
    }
}
