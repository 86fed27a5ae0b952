package com.weltetia.app.reader.bookdetail.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of activity/send_and_get/join: success flag, the gift link (result) and the campaign's
 * own result code (1 off shelf, 11 no book, 12 free book, 13 over, 2/3 sign-in).
 */
public class GetByGivingShareUrlEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean success;
        private String result;
        private int resultCode;

        public boolean isSuccess() {
            return success;
        }

        public String getResult() {
            return result;
        }

        public int getResultCode() {
            return resultCode;
        }
    }
}
