package com.jd.app.reader.bookstore.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A first-level category (one page of the category screen) with its second-level categories.
 */
public class BSOneSortEntity implements Serializable {
    private int id;
    private String name;
    private int level;
    private int type;
    private List<BSSecoundSortEntity> subCategory;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<BSSecoundSortEntity> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(List<BSSecoundSortEntity> subCategory) {
        this.subCategory = subCategory;
    }
}
