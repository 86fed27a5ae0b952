package com.weltetia.app.reader.bookshelf.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.BookShelfItemInfo;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.Map;

/**
 * Asks the server for reading info of shelf books (keyed by their position).
 */
public class BookUpdateEvent extends RouterEvent {

    private Map<Integer, BookShelfItemInfo> bookItems;

    public BookUpdateEvent(Map<Integer, BookShelfItemInfo> bookItems) {
        this.bookItems = bookItems;
    }

    public Map<Integer, BookShelfItemInfo> getBookItems() {
        return bookItems;
    }

    @Override
    public String getTag() {
        return "/bookshelf/GetBookShelfItemInfoEvent";
    }

    public static abstract class LifecycleResultCallback extends RouterCallBack<Map<Integer, BookShelfItemInfo>> {
        public LifecycleResultCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
