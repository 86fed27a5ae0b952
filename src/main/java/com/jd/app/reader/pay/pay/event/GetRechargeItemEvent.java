/*
 * Carries no data and only names the recharge package request by its tag. Its callback type
 * receives the packages as a list of RechargeItemEntity.
 */
package com.jd.app.reader.pay.pay.event;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.RechargeItemEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

public class GetRechargeItemEvent extends RouterEvent {

    @Override
    public String getTag() {
        return "/pay/GetRechargeItemEvent";
    }

    public abstract static class GetRechargeItemEventCallback extends RouterCallBack<List<RechargeItemEntity>> {

        public GetRechargeItemEventCallback(LifecycleOwner owner) {
            super(owner);
        }
    }

}
