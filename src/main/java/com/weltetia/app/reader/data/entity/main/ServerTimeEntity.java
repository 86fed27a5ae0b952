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

    public static class Data {

        private long now;
        private String uuidTag;
        private Switchs switchs;

        public long getNow() {
            return now;
        }

        public String getUuidTag() {
            return uuidTag;
        }

        public Switchs getSwitchs() {
            return switchs;
        }

    }

    public static class Switchs {

        private boolean huaweiPay;
        private boolean showAudio;

        public boolean isHuaweiPay() {
            return huaweiPay;
        }

        public boolean isShowAudio() {
            return showAudio;
        }

    }
}
