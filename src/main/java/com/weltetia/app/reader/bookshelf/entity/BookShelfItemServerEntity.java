package com.weltetia.app.reader.bookshelf.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Answer of bookshelf/read/info: reading data per shelf book.
 */
public class BookShelfItemServerEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Reading data of one book.
     */
    public static class DataBean {

        private long ebookId;
        private long documentId;
        private long readLength;
        private String readTime;
        private boolean canAddCart;

        public long getEbookId() {
            return ebookId;
        }

        public long getDocumentId() {
            return documentId;
        }

        public long getReadLength() {
            return readLength;
        }

        public String getReadTime() {
            return readTime;
        }

        public boolean isCanAddCart() {
            return canAddCart;
        }

    }
}
