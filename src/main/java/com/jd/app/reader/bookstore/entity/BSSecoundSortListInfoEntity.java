package com.jd.app.reader.bookstore.entity;

import java.io.Serializable;

/**
 * One book of a category book list.
 */
public class BSSecoundSortListInfoEntity implements Serializable {
    private long ebookId;
    private String name;
    private String author;
    private String imageUrl;
    private String info;
    private String wordCountDesc;
    private String createdDesc;
    private String commentCountDesc;
    private int promotionPrice;
    private String promotionPriceDesc;
    private String playCount;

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

    public String getInfo() {
        return info;
    }

    public String getWordCountDesc() {
        return wordCountDesc;
    }

    public String getCreatedDesc() {
        return createdDesc;
    }

    public String getCommentCountDesc() {
        return commentCountDesc;
    }

    public int getPromotionPrice() {
        return promotionPrice;
    }

    public String getPromotionPriceDesc() {
        return promotionPriceDesc;
    }

    public String getPlayCount() {
        return playCount;
    }

}
