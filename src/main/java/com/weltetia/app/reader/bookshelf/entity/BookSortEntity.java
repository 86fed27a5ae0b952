package com.weltetia.app.reader.bookshelf.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of bookshelf/sort.
 */
public class BookSortEntity extends BaseEntity {

    private BookSortData data;

    public BookSortData getData() {
        return data;
    }
}
