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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public List<BSSecoundSortEntity> getSubCategory() {
        return subCategory;
    }

}
