package com.weltetia.app.reader.bookshelf.event;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.BookSortEntity;
import com.weltetia.app.reader.bookshelf.entity.BookSortItem;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

/**
 * Sort type 0 fetches the server shelf order, 1 uploads the given order.
 */
public class BookShelfSortEvent extends RouterEvent {

    private int sortType;
    private List<BookSortItem> bookList;

    public BookShelfSortEvent(int sortType) {
        this.sortType = sortType;
    }

    public int getSortType() {
        return sortType;
    }

    public List<BookSortItem> getBookList() {
        return bookList;
    }

    public void setItems(List<BookSortItem> bookList) {
        this.bookList = bookList;
    }
    @Override
    public String getTag() {
        return "/bookshelf/BookShelfSortEvent";
    }

    public static abstract class SortCallback extends RouterCallBack<BookSortEntity> {
        public SortCallback(LifecycleOwner owner) {
            super(owner);
        }

        public SortCallback(Application app) {
            super(app);
        }
    }
}
