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

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String version;
        private List<BSOneSortEntity> categoryList;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public List<BSOneSortEntity> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<BSOneSortEntity> categoryList) {
            this.categoryList = categoryList;
        }
    }
}
