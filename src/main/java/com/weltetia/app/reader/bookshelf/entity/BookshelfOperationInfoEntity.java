package com.weltetia.app.reader.bookshelf.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of bookshelf/operation/info.
 */
public class BookshelfOperationInfoEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Sign-in state shown on the shelf.
     */
    public static class DataBean {

        private int serialReadDays;
        private boolean todaySign;

        public int getSerialReadDays() {
            return serialReadDays;
        }

        public boolean isTodaySign() {
            return todaySign;
        }

    }
}
