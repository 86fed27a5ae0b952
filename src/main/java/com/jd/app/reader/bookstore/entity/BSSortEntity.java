package com.jd.app.reader.bookstore.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The category tree with its version (answers are cached per version).
 */
public class BSSortEntity extends BaseEntity implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String version;
        private List<BSOneSortEntity> categoryList;

        public String getVersion() {
            return version;
        }

        public List<BSOneSortEntity> getCategoryList() {
            return categoryList;
        }

    }
}
