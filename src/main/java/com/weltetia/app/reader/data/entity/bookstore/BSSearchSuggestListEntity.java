package com.weltetia.app.reader.data.entity.bookstore;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Search suggestions for what is typed.
 */
public class BSSearchSuggestListEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private List<BSSearchSuggestInfoEntity> productInfos;
        private String author;
        private String authorUrl;
        private String publishing;
        private String publishingUrl;
        private long categoryId;
        private String categoryName;
        private int level;
        private int categoryType;
        private List<BSSearchSuggestSortInfoEntity> subCategories;

        public List<BSSearchSuggestInfoEntity> getProductInfos() {
            return productInfos;
        }

        public void setProductInfos(List<BSSearchSuggestInfoEntity> productInfos) {
            this.productInfos = productInfos;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthorUrl() {
            return authorUrl;
        }

        public void setAuthorUrl(String authorUrl) {
            this.authorUrl = authorUrl;
        }

        public String getPublishing() {
            return publishing;
        }

        public void setPublishing(String publishing) {
            this.publishing = publishing;
        }

        public String getPublishingUrl() {
            return publishingUrl;
        }

        public void setPublishingUrl(String publishingUrl) {
            this.publishingUrl = publishingUrl;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getCategoryType() {
            return categoryType;
        }

        public void setCategoryType(int categoryType) {
            this.categoryType = categoryType;
        }

        public List<BSSearchSuggestSortInfoEntity> getSubCategories() {
            return subCategories;
        }

        public void setSubCategories(List<BSSearchSuggestSortInfoEntity> subCategories) {
            this.subCategories = subCategories;
        }
    }
}
