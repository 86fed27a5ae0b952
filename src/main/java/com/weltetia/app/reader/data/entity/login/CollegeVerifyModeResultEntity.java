package com.weltetia.app.reader.data.entity.login;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * How a school verifies its students.
 */
public class CollegeVerifyModeResultEntity extends BaseEntity {

    private CollegeVerifyModeEntity data;

    public CollegeVerifyModeEntity getData() {
        return data;
    }

    public void setData(CollegeVerifyModeEntity data) {
        this.data = data;
    }

    public static class CollegeVerifyModeEntity {

        private int verifyMode;
        private String verifyUrl;
        private String sessionId;

        public int getVerifyMode() {
            return verifyMode;
        }

        public void setVerifyMode(int verifyMode) {
            this.verifyMode = verifyMode;
        }

        public String getVerifyUrl() {
            return verifyUrl;
        }

        public void setVerifyUrl(String verifyUrl) {
            this.verifyUrl = verifyUrl;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
