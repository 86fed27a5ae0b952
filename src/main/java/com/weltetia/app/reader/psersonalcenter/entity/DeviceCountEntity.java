package com.weltetia.app.reader.psersonalcenter.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * The number of devices signed in to the account.
 */
public class DeviceCountEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int deviceCount;

        public int getDeviceCount() {
            return deviceCount;
        }
    }
}
