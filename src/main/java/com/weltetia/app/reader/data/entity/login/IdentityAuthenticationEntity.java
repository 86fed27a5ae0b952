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

    public void setData(VerifyResultEntity data) {
        this.data = data;
    }

    public static class VerifyResultEntity {

        private int verifyCode;
        private String cardId;

        public int getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(int verifyCode) {
            this.verifyCode = verifyCode;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }
    }
}
