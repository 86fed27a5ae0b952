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

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
