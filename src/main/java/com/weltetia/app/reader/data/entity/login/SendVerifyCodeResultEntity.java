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

    public static class SendVerifyCodeEntity {

        private String sessionId;

    }
}
