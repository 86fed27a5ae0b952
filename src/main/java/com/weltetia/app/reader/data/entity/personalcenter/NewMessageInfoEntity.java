package com.weltetia.app.reader.data.entity.personalcenter;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Count of unread messages.
 */
public class NewMessageInfoEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int newMsgCount;

        public int getNewMsgCount() {
            return newMsgCount;
        }

    }
}
