package com.weltetia.app.reader.bookdetail.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of ebook/{id}: the book's detail info.
 */
public class BookDetailInfoResultEntity extends BaseEntity {
    private BookDetailInfoEntity data;

    public BookDetailInfoEntity getData() {
        return data;
    }
}
