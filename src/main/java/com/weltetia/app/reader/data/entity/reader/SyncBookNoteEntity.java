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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private long id;
        private boolean success;
        private String action;
        private String localNoteId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getLocalNoteId() {
            return localNoteId;
        }

        public void setLocalNoteId(String localNoteId) {
            this.localNoteId = localNoteId;
        }
    }
}
