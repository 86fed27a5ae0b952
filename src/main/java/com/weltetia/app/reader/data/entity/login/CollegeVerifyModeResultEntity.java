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

    public static class CollegeVerifyModeEntity {

        private int verifyMode;
        private String verifyUrl;
        private String sessionId;

        public int getVerifyMode() {
            return verifyMode;
        }

        public String getVerifyUrl() {
            return verifyUrl;
        }

        public String getSessionId() {
            return sessionId;
        }

    }
}
