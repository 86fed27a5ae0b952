package com.weltetia.app.reader.data.entity.appupdate;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of the app update check.
 */
public class AppUpdateInfoEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String versionNo;
        private String versionCode;
        private int grayVersionNo;
        private String url;
        private double size;
        private String info;
        private String encryptFile;
        private int strategy;
        private boolean laster;
        private boolean localApkExist;

        public String getVersionNo() {
            return versionNo;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public int getGrayVersionNo() {
            return grayVersionNo;
        }

        public String getUrl() {
            return url;
        }

        public double getSize() {
            return size;
        }

        public String getInfo() {
            return info;
        }

        public String getEncryptFile() {
            return encryptFile;
        }

        public int getStrategy() {
            return strategy;
        }

        public boolean isLaster() {
            return laster;
        }

        public boolean isLocalApkExist() {
            return localApkExist;
        }

        public void setLocalApkExist(boolean localApkExist) {
            this.localApkExist = localApkExist;
        }
    }
}
