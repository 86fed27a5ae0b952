package com.weltetia.app.reader.data.entity.bookstore;

import java.util.List;

/**
 * One book of the search results.
 */
public class SearchBookListInfoEntity {

    private long productId;
    private String productName;
    private String author;
    private String logo;
    private int productType;
    private int ownType;
    private int commentCount;
    private String commentCountDesc;
    private String contentInfo;
    private String createdDesc;
    private List<SearchBookListInfoEntity> relProducts;
    private boolean bookShelfExist;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getOwnType() {
        return ownType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentCountDesc(String commentCountDesc) {
        this.commentCountDesc = commentCountDesc;
    }

    public String getContentInfo() {
        return contentInfo;
    }

    public String getCreatedDesc() {
        return createdDesc;
    }

    public List<SearchBookListInfoEntity> getRelProducts() {
        return relProducts;
    }

    public boolean isBookShelfExist() {
        return bookShelfExist;
    }

    public void setBookShelfExist(boolean bookShelfExist) {
        this.bookShelfExist = bookShelfExist;
    }
}
