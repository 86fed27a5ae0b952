package com.weltetia.app.reader.bookshelf.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Loads one shelf book (by JDBook row id) with its download and reading state.
 */
public class SingleBookshelfItemEvent extends RouterEvent {

    private long bookId;

    public SingleBookshelfItemEvent(long bookId) {
        this.bookId = bookId;
    }

    public long getBookId() {
        return bookId;
    }

    @Override
    public String getTag() {
        return "/bookshelf/GetSingleBookshelfItemEvent";
    }

    public static abstract class Callback extends RouterCallBack<ShelfItem.ShelfItemBook> {
        public Callback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
