package com.weltetia.app.reader.bookshelf.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Answer of document/cloud/check: one entry per document asked about.
 */
public class CloudCheckEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Whether the file is in the cloud and its download URL.
     */
    public static class DataBean {

        private long id;
        private boolean uploaded;
        private String url;

        public boolean isUploaded() {
            return uploaded;
        }

        public String getUrl() {
            return url;
        }

    }
}
