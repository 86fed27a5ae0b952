package com.weltetia.app.reader.psersonalcenter.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * One page of the books that have notes, with their note counts.
 */
public class PersonalCenterNotesListForBooksResultEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private int totalPage;
        private int totalCount;
        private int page;
        private int pageSize;
        private List<ItemsBean> items;

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<ItemsBean> getItems() {
            return items;
        }


        public static class ItemsBean {
            private long ebookId;
            private long documentId;
            private String name;
            private String author;
            private String imageUrl;
            private Integer notesCount;

            public long getEbookId() {
                return ebookId;
            }

            public long getDocumentId() {
                return documentId;
            }

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public Integer getNotesCount() {
                return notesCount;
            }
        }
    }
}
