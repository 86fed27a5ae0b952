package com.weltetia.app.reader.data.entity.main;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Server time and feature switches.
 */
public class ServerTimeEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private long now;
        private String uuidTag;
        private Switchs switchs;

        public long getNow() {
            return now;
        }

        public void setNow(long now) {
            this.now = now;
        }

        public String getUuidTag() {
            return uuidTag;
        }

        public void setUuidTag(String uuidTag) {
            this.uuidTag = uuidTag;
        }

        public Switchs getSwitchs() {
            return switchs;
        }

        public void setSwitchs(Switchs switchs) {
            this.switchs = switchs;
        }
    }

    public static class Switchs {

        private boolean huaweiPay;
        private boolean showAudio;

        public boolean isHuaweiPay() {
            return huaweiPay;
        }

        public void setHuaweiPay(boolean huaweiPay) {
            this.huaweiPay = huaweiPay;
        }

        public boolean isShowAudio() {
            return showAudio;
        }

        public void setShowAudio(boolean showAudio) {
            this.showAudio = showAudio;
        }
    }
}
