package com.weltetia.app.reader.bookshelf.entity;

import com.weltetia.app.reader.data.database.dao.book.JDBook;

/**
 * Reading info of one shelf book, filled from bookshelf/read/info.
 */
public class BookShelfItemInfo {

    private long bookid;
    private JDBook jdBook;
    private long readLength;
    private String readTime;
    private boolean canJoinShoppingCar;
    private boolean serverUpdated;

    public long getBookid() {
        return bookid;
    }

    public void setBookid(long bookid) {
        this.bookid = bookid;
    }

    public JDBook getJdBook() {
        return jdBook;
    }

    public void setJdBook(JDBook jdBook) {
        this.jdBook = jdBook;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public boolean isCanJoinShoppingCar() {
        return canJoinShoppingCar;
    }

    public void setCanJoinShoppingCar(boolean canJoinShoppingCar) {
        this.canJoinShoppingCar = canJoinShoppingCar;
    }

    public boolean isServerUpdated() {
        return serverUpdated;
    }

    public void setServerUpdated(boolean serverUpdated) {
        this.serverUpdated = serverUpdated;
    }
}
