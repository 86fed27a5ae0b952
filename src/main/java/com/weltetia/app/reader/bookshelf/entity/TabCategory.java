package com.weltetia.app.reader.bookshelf.entity;

/**
 * One tab of the "my books" screen: title and badge count.
 */
public class TabCategory {

    private String title;
    private int num;

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public TabCategory(String title, int num) {
        this.title = title;
        this.num = num;
    }
}
