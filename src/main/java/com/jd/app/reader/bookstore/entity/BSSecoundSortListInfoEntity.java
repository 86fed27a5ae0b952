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

    public String getWordCountDesc() {
        return wordCountDesc;
    }

    public void setWordCountDesc(String wordCountDesc) {
        this.wordCountDesc = wordCountDesc;
    }

    public String getCreatedDesc() {
        return createdDesc;
    }

    public void setCreatedDesc(String createdDesc) {
        this.createdDesc = createdDesc;
    }

    public String getCommentCountDesc() {
        return commentCountDesc;
    }

    public void setCommentCountDesc(String commentCountDesc) {
        this.commentCountDesc = commentCountDesc;
    }

    public int getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(int promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getPromotionPriceDesc() {
        return promotionPriceDesc;
    }

    public void setPromotionPriceDesc(String promotionPriceDesc) {
        this.promotionPriceDesc = promotionPriceDesc;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }
}
