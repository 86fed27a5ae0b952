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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int total;
        private List<ItemsBean> items;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {

            private long ebookId;
            private String name;
            private String author;
            private String largeImageUrl;

            public long getEbookId() {
                return ebookId;
            }

            public void setEbookId(long ebookId) {
                this.ebookId = ebookId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getLargeImageUrl() {
                return largeImageUrl;
            }

            public void setLargeImageUrl(String largeImageUrl) {
                this.largeImageUrl = largeImageUrl;
            }
        }
    }
}
