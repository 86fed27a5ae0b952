package com.weltetia.app.reader.data.entity.login;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of the student identity check.
 */
public class IdentityAuthenticationEntity extends BaseEntity {

    private VerifyResultEntity data;

    public VerifyResultEntity getData() {
        return data;
    }

    public static class VerifyResultEntity {

        private int verifyCode;
        private String cardId;

        public int getVerifyCode() {
            return verifyCode;
        }

        public String getCardId() {
            return cardId;
        }

    }
}
