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

    public long getActionTime() {
        return actionTime;
    }

}
