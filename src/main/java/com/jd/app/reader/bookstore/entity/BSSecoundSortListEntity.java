package com.jd.app.reader.bookstore.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * One page of a category book list.
 */
public class BSSecoundSortListEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<BSSecoundSortListInfoEntity> items;
        private int total;
        private int totalPage;
        private int currentPage;

        public List<BSSecoundSortListInfoEntity> getItems() {
            return items;
        }

        public void setItems(List<BSSecoundSortListInfoEntity> items) {
            this.items = items;
        }

        public int getTotalPage() {
            return totalPage;
        }

    }
}
