package com.jd.app.reader.login.event;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.login.LoginInfoResultEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Registers a campus user: phone, verification code, college, student number and real name.
 */
public class TodoSignUpEvent extends RouterEvent {

    private String phoneNum;
    private String verifyCode;
    private String collegeId;
    private String cardId;
    private String userName;

    public TodoSignUpEvent(String phoneNum, String verifyCode, String collegeId, String cardId, String userName) {
        this.phoneNum = phoneNum;
        this.verifyCode = verifyCode;
        this.collegeId = collegeId;
        this.cardId = cardId;
        this.userName = userName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public String getCardId() {
        return cardId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String getTag() {
        return "/login/TodoSignUpEvent";
    }

    public abstract static class RegisterCallback extends RouterCallBack<LoginInfoResultEntity.LoginInfoEntity> {
        public RegisterCallback(@Nullable LifecycleOwner owner) {
            super(owner);
        }
    }
}
