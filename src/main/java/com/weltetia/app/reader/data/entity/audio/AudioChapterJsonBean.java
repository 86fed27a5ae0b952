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

    public void setData(DataBean data) {
        this.data = data;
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

        public void setChapterInfo(List<AudioChapterInfo> chapterInfo) {
            this.chapterInfo = chapterInfo;
        }

        public int getBuyType() {
            return buyType;
        }

        public void setBuyType(int buyType) {
            this.buyType = buyType;
        }

        public boolean isLimitFree() {
            return limitFree;
        }

        public void setLimitFree(boolean limitFree) {
            this.limitFree = limitFree;
        }

        public String getLimitFreeStartTime() {
            return limitFreeStartTime;
        }

        public void setLimitFreeStartTime(String limitFreeStartTime) {
            this.limitFreeStartTime = limitFreeStartTime;
        }

        public String getLimitFreeEndTime() {
            return limitFreeEndTime;
        }

        public void setLimitFreeEndTime(String limitFreeEndTime) {
            this.limitFreeEndTime = limitFreeEndTime;
        }

        public long[] getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(long[] limitTime) {
            this.limitTime = limitTime;
        }
    }
}
