package com.weltetia.app.reader.bookshelf.entity;

import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One tile of the shelf: either a single book or a folder of books.
 */
public class ShelfItem {

    private ShelfItemBook shelfItemBook;
    private ShelfItemFolder shelfItemFolder;

    public ShelfItem(ShelfItemBook shelfItemBook) {
        this.shelfItemBook = shelfItemBook;
    }

    public ShelfItem(ShelfItemFolder shelfItemFolder) {
        this.shelfItemFolder = shelfItemFolder;
    }

    public boolean isFolder() {
        return shelfItemFolder != null;
    }

    public ShelfItemBook getShelfItemBook() {
        return shelfItemBook;
    }

    public ShelfItemFolder getShelfItemFolder() {
        return shelfItemFolder;
    }

    /** A book tile needs an update when the server reported a newer file; a folder never does. */
    public boolean isNeedUpdate() {
        return !isFolder() && shelfItemBook != null && shelfItemBook.isNeedUpdate();
    }

    /** A tile equals the book or folder it holds: the shelf's lists of tiles are searched by those (remove, indexOf). */
    @Override
    public boolean equals(Object o) {
        return this == o || o != null && (o == shelfItemBook || o == shelfItemFolder
                || o instanceof ShelfItem && ((ShelfItem) o).shelfItemBook == shelfItemBook && ((ShelfItem) o).shelfItemFolder == shelfItemFolder);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(isFolder() ? shelfItemFolder : shelfItemBook);
    }

    /**
     * A book on the shelf with its reading progress (0..1) and its whole-book download record.
     */
    public static class ShelfItemBook {

        private JDBook jdBook;
        private float readProgress;
        private JDTheWholeBookStoreModel jdTheWholeBookStoreModel;

        public ShelfItemBook(JDBook jdBook, float readProgress, JDTheWholeBookStoreModel model) {
            this.jdBook = jdBook;
            this.readProgress = readProgress;
            this.jdTheWholeBookStoreModel = model;
        }

        public JDBook getJdBook() {
            return jdBook;
        }

        public float getReadProgress() {
            return readProgress;
        }

        public JDTheWholeBookStoreModel getJDTheWholeBookStoreModel() {
            return jdTheWholeBookStoreModel;
        }

        public void setJDTheWholeBookStoreModel(JDTheWholeBookStoreModel model) {
            this.jdTheWholeBookStoreModel = model;
        }

        public boolean isNeedUpdate() {
            return jdBook != null && jdBook.getUpdateNum() > 0;
        }

        /** Takes over the state of another instance of the same book. */
        public void copy(ShelfItemBook other) {
            this.jdBook = other.jdBook;
            this.readProgress = other.readProgress;
            this.jdTheWholeBookStoreModel = other.jdTheWholeBookStoreModel;
        }

        @Override
        public boolean equals(Object o) {
            return this == o || o instanceof ShelfItem && ((ShelfItem) o).shelfItemBook == this;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }
    }

    /**
     * A folder with its books in shelf order.
     */
    public static class ShelfItemFolder {

        private JDFolder jdFolder;
        private final List<ShelfItemBook> shelfItemBookList = new ArrayList<>();

        public ShelfItemFolder(JDFolder jdFolder) {
            this.jdFolder = jdFolder;
        }

        public JDFolder getJdFolder() {
            return jdFolder;
        }

        public List<ShelfItemBook> getShelfItemBookList() {
            return shelfItemBookList;
        }

        public void addBook(ShelfItemBook book) {
            shelfItemBookList.add(book);
        }

        public void addBookTop(ShelfItemBook book) {
            shelfItemBookList.add(0, book);
        }

        /** The book at the index, or null when the index is out of range. */
        public ShelfItemBook getBook(int index) {
            if (index < 0 || index >= shelfItemBookList.size()) {
                return null;
            }
            return shelfItemBookList.get(index);
        }

        public int size() {
            return shelfItemBookList.size();
        }

        @Override
        public boolean equals(Object o) {
            return this == o || o instanceof ShelfItem && ((ShelfItem) o).shelfItemFolder == this;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }
    }
}
