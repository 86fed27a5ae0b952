package com.weltetia.app.reader.data.entity.main;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of the promotion window query.
 */
public class PromoteWindowEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private String imageUrl;
        private int jumpType;
        private String jumpParam;

        public long getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpParam() {
            return jumpParam;
        }

    }
}
