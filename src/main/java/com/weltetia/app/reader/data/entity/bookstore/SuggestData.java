package com.weltetia.app.reader.data.entity.bookstore;

import com.weltetia.app.reader.data.database.dao.book.JDBook;

import java.util.List;

/**
 * Search suggestions: the server's and the matching books of the user's shelf.
 */
public class SuggestData {

    private final BSSearchSuggestListEntity entity;
    private final List<JDBook> bookShelfBook;

    public SuggestData(BSSearchSuggestListEntity entity, List<JDBook> bookShelfBook) {
        this.entity = entity;
        this.bookShelfBook = bookShelfBook;
    }

    public BSSearchSuggestListEntity getEntity() {
        return entity;
    }

    public List<JDBook> getBookShelfBook() {
        return bookShelfBook;
    }
}
