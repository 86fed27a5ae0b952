package com.weltetia.app.reader.bookdetail.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Answer of ebook/%d/recommend: the list of recommended books.
 */
public class BookDetailRecommendBooksResultEntity extends BaseEntity {
    private List<BookDetailRecommendBooksEntity> data;

    public List<BookDetailRecommendBooksEntity> getData() {
        return data;
    }
}
