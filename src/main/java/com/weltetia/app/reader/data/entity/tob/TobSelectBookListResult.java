package com.weltetia.app.reader.data.entity.tob;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * A page of the team's books to pick one for a comment.
 */
public class TobSelectBookListResult extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private List<ItemsBean> items;

        public int getTotal() {
            return total;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private long ebookId;
            private String name;
            private String author;
            private String largeImageUrl;

            public long getEbookId() {
                return ebookId;
            }

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
            }

            public String getLargeImageUrl() {
                return largeImageUrl;
            }

        }
    }
}
