package com.weltetia.app.reader.bookshelf.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;
import java.util.Map;

/**
 * Asks the server which shelf books have a newer file.
 */
public class BookUpdateStatusEvent extends RouterEvent {

    private List<JDBook> books;

    public BookUpdateStatusEvent(List<JDBook> books) {
        this.books = books;
    }

    public List<JDBook> getBooks() {
        return books;
    }

    @Override
    public String getTag() {
        return "/bookshelf/GetBookUpdateStatusEvent";
    }

    public static abstract class Callback extends RouterCallBack<Map<Long, JDBook>> {
        public Callback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
