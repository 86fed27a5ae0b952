package com.jd.app.reader.bookstore.entity;

import java.io.Serializable;

/**
 * One book of a ranking list.
 */
public class BSRankingBookInfoEntity implements Serializable {
    private long ebookId;
    private String name;
    private String author;
    private String imageUrl;
    private String info;

    public long getEbookId() {
        return ebookId;
    }

    public void setEbookId(long ebookId) {
        this.ebookId = ebookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
