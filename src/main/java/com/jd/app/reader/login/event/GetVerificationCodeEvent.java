package com.jd.app.reader.login.event;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.login.SendVerifyCodeResultEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Asks the team API to send a campus verification code to a mobile number. from tells the server
 * the flow: 0 sign-up (with the college id), 1 sign-in.
 */
public class GetVerificationCodeEvent extends RouterEvent {

    private String mobile;
    private String collegeId;
    private int from;

    public GetVerificationCodeEvent(String mobile, int from) {
        this(mobile, null, from);
    }

    public GetVerificationCodeEvent(String mobile, String collegeId, int from) {
        this.mobile = mobile;
        this.collegeId = collegeId;
        this.from = from;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public int getFrom() {
        return from;
    }

    @Override
    public String getTag() {
        return "/login/GetVerificationCodeEvent";
    }

    public abstract static class SendVerifyCodeCallback extends RouterCallBack<SendVerifyCodeResultEntity.SendVerifyCodeEntity> {
        public SendVerifyCodeCallback(@Nullable LifecycleOwner owner) {
            super(owner);
        }
    }
}
