package com.weltetia.app.reader.bookshelf.event;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

/**
 * Saves the selected books (new mod times, folder) in list order.
 */
public class SelectedBooksEvent extends RouterEvent {

    private List<JDBook> books;

    public SelectedBooksEvent(List<JDBook> books) {
        this.books = books;
    }

    public List<JDBook> getBooks() {
        return books;
    }

    @Override
    public String getTag() {
        return "/bookshelf/UpdateJdBookDataEvent";
    }
}
