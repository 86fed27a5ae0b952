/*
 * Holds the token key that GetOrderCommitDataAction posts, and the nested callback type lets the
 * caller receive an OrderCommitListEntity. The tag has the same text as that action's route path.
 */
package com.jd.app.reader.pay.pay.event;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.OrderCommitListEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class GetOrderCommitDataEvent extends RouterEvent {

    private String tokenKey;

    /**
     * A null or empty key makes the action return without sending anything.
     */
    public GetOrderCommitDataEvent(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    @Override
    public String getTag() {
        return "/pay/GetOrderCommitDataEvent";
    }

    public abstract static class GetOrderCommitDataEventCallback extends RouterCallBack<OrderCommitListEntity> {

        public GetOrderCommitDataEventCallback(LifecycleOwner owner) {
            super(owner);
        }

    }

}
