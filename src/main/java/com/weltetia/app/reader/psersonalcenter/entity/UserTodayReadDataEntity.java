package com.weltetia.app.reader.psersonalcenter.entity;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Today's reading for the share card: read time in seconds, day counts and the books read today.
 */
public class UserTodayReadDataEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String yunImageUrl;
        private String date;
        private String sentence;
        private int todayReadTime;
        private int allReadDays;
        private int serialReadDays;
        private List<TodayReadEbooksBean> todayReadEbooks;

        public String getNickname() {
            return nickname;
        }

        public String getYunImageUrl() {
            return yunImageUrl;
        }

        public String getDate() {
            return date;
        }

        public String getSentence() {
            return sentence;
        }

        public int getTodayReadTime() {
            return todayReadTime;
        }

        public int getAllReadDays() {
            return allReadDays;
        }

        public int getSerialReadDays() {
            return serialReadDays;
        }

        public List<TodayReadEbooksBean> getTodayReadEbooks() {
            return todayReadEbooks;
        }

        public static class TodayReadEbooksBean {
            private long ebookId;
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
