package com.weltetia.app.reader.data.oldversion.data.model;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;

/**
 * A shelf item being migrated from the old version, with the book it holds.
 */
public class ShelfItemModel extends JDShelfItem {

    private JDBook book;

    public JDBook getBook() {
        return book;
    }

    public void setBook(JDBook book) {
        this.book = book;
    }
}
