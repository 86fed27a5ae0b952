package com.weltetia.app.reader.bookdetail.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Group title row (type 0) in the contributor dialog.
 */
public class BookDetailAuthorTitleEntity implements MultiItemEntity {
    private String authorTitle;

    public BookDetailAuthorTitleEntity(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    public String getAuthorTitle() {
        return authorTitle;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
