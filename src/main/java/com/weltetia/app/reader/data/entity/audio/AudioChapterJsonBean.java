package com.weltetia.app.reader.data.entity.audio;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Answer of the audiobook catalogue.
 */
public class AudioChapterJsonBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AudioChapterInfo> chapterInfo;
        private int buyType;
        private boolean limitFree;
        private String limitFreeStartTime;
        private String limitFreeEndTime;
        private long[] limitTime;

        public List<AudioChapterInfo> getChapterInfo() {
            return chapterInfo;
        }

        public int getBuyType() {
            return buyType;
        }

        public boolean isLimitFree() {
            return limitFree;
        }

        public String getLimitFreeStartTime() {
            return limitFreeStartTime;
        }

        public String getLimitFreeEndTime() {
            return limitFreeEndTime;
        }

        public long[] getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(long[] limitTime) {
            this.limitTime = limitTime;
        }
    }
}
