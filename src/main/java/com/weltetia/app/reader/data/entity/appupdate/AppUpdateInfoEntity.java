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

    public void setData(Data data) {
        this.data = data;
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

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public int getGrayVersionNo() {
            return grayVersionNo;
        }

        public void setGrayVersionNo(int grayVersionNo) {
            this.grayVersionNo = grayVersionNo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public double getSize() {
            return size;
        }

        public void setSize(double size) {
            this.size = size;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getEncryptFile() {
            return encryptFile;
        }

        public void setEncryptFile(String encryptFile) {
            this.encryptFile = encryptFile;
        }

        public int getStrategy() {
            return strategy;
        }

        public void setStrategy(int strategy) {
            this.strategy = strategy;
        }

        public boolean isLaster() {
            return laster;
        }

        public void setLaster(boolean laster) {
            this.laster = laster;
        }

        public boolean isLocalApkExist() {
            return localApkExist;
        }

        public void setLocalApkExist(boolean localApkExist) {
            this.localApkExist = localApkExist;
        }
    }
}
