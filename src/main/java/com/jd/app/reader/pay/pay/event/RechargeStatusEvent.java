/*
 * Carries the recharge order id that RechargeStatusAction sends in its headers, and the caller's
 * callback receives a RechargeStatusEntity. The tag has the same text as the action's route path.
 */
package com.jd.app.reader.pay.pay.event;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.RechargeStatusEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class RechargeStatusEvent extends RouterEvent {

    private long orderId;

    /**
     * The id is not checked here or in the action.
     */
    public RechargeStatusEvent(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }

    @Override
    public String getTag() {
        return "/pay/RechargeStatusEvent";
    }

    public abstract static class RechargeStatusEventCallback extends RouterCallBack<RechargeStatusEntity> {

        public RechargeStatusEventCallback(LifecycleOwner owner) {
            super(owner);
        }
    }

}
