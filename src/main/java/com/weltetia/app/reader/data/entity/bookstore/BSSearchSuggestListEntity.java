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

        public String getAuthor() {
            return author;
        }

        public String getAuthorUrl() {
            return authorUrl;
        }

        public String getPublishing() {
            return publishing;
        }

        public String getPublishingUrl() {
            return publishingUrl;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getLevel() {
            return level;
        }

        public int getCategoryType() {
            return categoryType;
        }

        public List<BSSearchSuggestSortInfoEntity> getSubCategories() {
            return subCategories;
        }

    }
}
