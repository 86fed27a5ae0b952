/*
 * Wraps a page of comments. BaseEntity supplies whatever common fields it has, and DataBean adds
 * index, total and the list of TobCommentInfoEntity items, all reached through plain getters and
 * setters.
 */
package com.weltetia.app.reader.data.entity.tob;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

public class TobCommentListResult extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int index;
        private List<TobCommentInfoEntity> items;
        private int total;

        public int getIndex() {
            return index;
        }

        /**
         * Returns the stored list reference itself, null until set, so edits made through it
         * change this result.
         */
        public List<TobCommentInfoEntity> getItems() {
            return items;
        }

        public int getTotal() {
            return total;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setItems(List<TobCommentInfoEntity> items) {
            this.items = items;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
