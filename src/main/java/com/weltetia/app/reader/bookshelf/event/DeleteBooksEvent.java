package com.weltetia.app.reader.bookshelf.event;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Queries one page of the recycle bin.
 */
public class DeleteBooksEvent extends RouterEvent {

    private int searchType;
    private int page;
    private int size;
    private int index;

    public DeleteBooksEvent(int searchType, int page, int size, int index) {
        this.searchType = searchType;
        this.page = page;
        this.size = size;
        this.index = index;
    }

    public int getSearchType() {
        return searchType;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String getTag() {
        return "/bookshelf/GetDeleteBooksEvent";
    }
}
