/*
 * Carries a token key, pay type and source type that CommitPayAction reads through the getters.
 * CommitPayEventCallback types the caller's callback to receive a PayDoneEntity.
 */
package com.jd.app.reader.pay.pay.event;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.PayDoneEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class CommitPayEvent extends RouterEvent {

    private int payType;
    private int sourceType;
    private String tokenKey;

    /**
     * Arguments go in the order token key, pay type, source type, which is not the order of the
     * fields.
     */
    public CommitPayEvent(String tokenKey, int payType, int sourceType) {
        this.tokenKey = tokenKey;
        this.payType = payType;
        this.sourceType = sourceType;
    }

    @Override
    public String getTag() {
        // The tag has the same text as the route path on CommitPayAction.
        return "/pay/CommitPayEvent";
    }

    public abstract static class CommitPayEventCallback extends RouterCallBack<PayDoneEntity> {
        public CommitPayEventCallback(LifecycleOwner owner) {
            super(owner);
        }
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getPayType() {
        return payType;
    }

    public String getTokenKey() {
        return tokenKey;
    }

}
