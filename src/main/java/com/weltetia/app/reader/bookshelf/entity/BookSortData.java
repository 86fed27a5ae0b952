package com.weltetia.app.reader.bookshelf.entity;

import java.util.List;

/**
 * The server shelf order and when it was set.
 */
public class BookSortData {

    private List<BookSortItem> bookIds;
    private long actionTime;

    public List<BookSortItem> getBookIds() {
        return bookIds;
    }

    public void setBookIds(List<BookSortItem> bookIds) {
        this.bookIds = bookIds;
    }

    public long getActionTime() {
        return actionTime;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }
}
