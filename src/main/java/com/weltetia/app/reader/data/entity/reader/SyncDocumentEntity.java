package com.weltetia.app.reader.data.entity.reader;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Answer of uploading an imported book's info.
 */
public class SyncDocumentEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private String sign;

        public long getId() {
            return id;
        }

        public String getSign() {
            return sign;
        }

    }
}
