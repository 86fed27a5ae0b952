/*
 * Carries one DataBean payload under BaseEntity that holds two strings and two long totals. Each
 * value is read and written by plain accessors with no checks or conversion.
 */
package com.weltetia.app.reader.data.entity.tob;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

public class TobCommunityReadHistoryInfoResult extends BaseEntity {

    private DataBean data;

    /**
     * Returns null until setData is called, so callers must check before reading the nested
     * fields.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String starUserPic;
        private String starUsername;
        /**
         * Both team totals are long and default to 0 when never set, which reads the same as a
         * real zero.
         */
        private long teamReadNum;
        private long teamReadTime;

        public String getStarUserPic() {
            return starUserPic;
        }

        public String getStarUsername() {
            return starUsername;
        }

        public long getTeamReadNum() {
            return teamReadNum;
        }

        public long getTeamReadTime() {
            return teamReadTime;
        }

        public void setStarUserPic(String starUserPic) {
            this.starUserPic = starUserPic;
        }

        public void setStarUsername(String starUsername) {
            this.starUsername = starUsername;
        }

        public void setTeamReadNum(long teamReadNum) {
            this.teamReadNum = teamReadNum;
        }

        public void setTeamReadTime(long teamReadTime) {
            this.teamReadTime = teamReadTime;
        }
    }
}
