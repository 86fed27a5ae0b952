package com.weltetia.app.reader.data.entity.reader;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Answer of sending notes: the server id of each.
 */
public class SyncBookNoteEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private boolean success;
        private String action;
        private String localNoteId;

        public long getId() {
            return id;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getAction() {
            return action;
        }

        public String getLocalNoteId() {
            return localNoteId;
        }

    }
}
