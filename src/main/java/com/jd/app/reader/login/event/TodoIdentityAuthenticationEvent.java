package com.jd.app.reader.login.event;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.login.IdentityAuthenticationEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Verifies a student's identity with the card id and password of the college's system.
 */
public class TodoIdentityAuthenticationEvent extends RouterEvent {

    private String cardId;
    private String cardPassword;
    private String collegeId;

    public TodoIdentityAuthenticationEvent(String cardId, String cardPassword, String collegeId) {
        this.cardId = cardId;
        this.cardPassword = cardPassword;
        this.collegeId = collegeId;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardPassword() {
        return cardPassword;
    }

    public String getCollegeId() {
        return collegeId;
    }

    @Override
    public String getTag() {
        return "/login/TodoIdentityAuthenticationEvent";
    }

    public abstract static class IdentityAuthCallback extends RouterCallBack<IdentityAuthenticationEntity.VerifyResultEntity> {
        public IdentityAuthCallback(@Nullable LifecycleOwner owner) {
            super(owner);
        }
    }
}
