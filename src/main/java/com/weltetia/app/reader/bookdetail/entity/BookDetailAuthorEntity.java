package com.weltetia.app.reader.bookdetail.entity;

/**
 * A contributor (author, editor, translator, drawer, anchor or publisher) and its page link.
 */
public class BookDetailAuthorEntity {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
