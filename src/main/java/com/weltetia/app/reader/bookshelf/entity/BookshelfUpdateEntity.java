package com.weltetia.app.reader.bookshelf.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Answer of bookshelf/ebook/update: which books have a newer file.
 */
public class BookshelfUpdateEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Update flag of one book.
     */
    public static class DataBean {

        private long ebookId;
        private boolean needUpdate;

        public long getEbookId() {
            return ebookId;
        }

        public boolean isNeedUpdate() {
            return needUpdate;
        }

    }
}
