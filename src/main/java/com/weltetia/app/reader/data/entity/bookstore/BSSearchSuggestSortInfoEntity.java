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

    public void setSubCategoryId(long subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public int getSubCategoryLevel() {
        return subCategoryLevel;
    }

    public void setSubCategoryLevel(int subCategoryLevel) {
        this.subCategoryLevel = subCategoryLevel;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public int getSubCategoryType() {
        return subCategoryType;
    }

    public void setSubCategoryType(int subCategoryType) {
        this.subCategoryType = subCategoryType;
    }
}
