package com.weltetia.app.reader.data.entity.bookstore;

/**
 * A suggested category.
 */
public class BSSearchSuggestSortInfoEntity {

    private long subCategoryId;
    private int subCategoryLevel;
    private String subCategoryName;
    private int subCategoryType;

    public long getSubCategoryId() {
        return subCategoryId;
    }

    public int getSubCategoryLevel() {
        return subCategoryLevel;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public int getSubCategoryType() {
        return subCategoryType;
    }

}
