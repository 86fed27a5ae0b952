package com.weltetia.app.reader.data.entity.login;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of sending a verification code.
 */
public class SendVerifyCodeResultEntity extends BaseEntity {

    private SendVerifyCodeEntity data;

    public SendVerifyCodeEntity getData() {
        return data;
    }

    public void setData(SendVerifyCodeEntity data) {
        this.data = data;
    }

    public static class SendVerifyCodeEntity {

        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
