package com.jd.app.reader.login.event;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.login.LoginInfoResultEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Campus sign-in with phone number and verification code.
 */
public class LoginCampusEvent extends RouterEvent {

    private String phoneNum;
    private String verifyCode;

    public LoginCampusEvent(String phoneNum, String verifyCode) {
        this.phoneNum = phoneNum;
        this.verifyCode = verifyCode;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    @Override
    public String getTag() {
        return "/login/LoginCampusEvent";
    }

    public abstract static class LoginInfoCallback extends RouterCallBack<LoginInfoResultEntity.LoginInfoEntity> {
        public LoginInfoCallback(@Nullable LifecycleOwner owner) {
            super(owner);
        }
    }
}
