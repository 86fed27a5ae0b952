package com.weltetia.app.reader.bookdetail.entity;

import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.weltetia.app.reader.data.database.dao.book.JDBook;

/**
 * What the device holds of a book: its shelf row, its whole-book download record and whether the
 * file is there.
 */
public class BookDownLoadInfo {
    private JDBook jdBook;
    private JDTheWholeBookStoreModel wholeBookStoreModel;
    private boolean fileExists;

    public BookDownLoadInfo(JDBook jdBook, JDTheWholeBookStoreModel wholeBookStoreModel, boolean fileExists) {
        this.jdBook = jdBook;
        this.wholeBookStoreModel = wholeBookStoreModel;
        this.fileExists = fileExists;
    }

    public JDBook getJdBook() {
        return jdBook;
    }

    public void setJdBook(JDBook jdBook) {
        this.jdBook = jdBook;
    }

    public JDTheWholeBookStoreModel getWholeBookStoreModel() {
        return wholeBookStoreModel;
    }

    public void setWholeBookStoreModel(JDTheWholeBookStoreModel wholeBookStoreModel) {
        this.wholeBookStoreModel = wholeBookStoreModel;
    }

    public boolean isFileExists() {
        return fileExists;
    }
}
