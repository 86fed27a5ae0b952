/*
 * Carries the pay id that WXPaySuccessAction sends when it asks for the success link. Its callback
 * type receives that reply as a String, and its tag has the same text as the action's route path.
 */
package com.jd.app.reader.pay.pay.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class WXPaySuccessEvent extends RouterEvent {

    private String payId;

    public WXPaySuccessEvent(String payId) {
        this.payId = payId;
    }

    public String getPayId() {
        return payId;
    }

    @Override
    public String getTag() {
        return "/pay/WXPaySuccessEvent";
    }

    public abstract static class WXPaySuccessEventCallback extends RouterCallBack<String> {
        public WXPaySuccessEventCallback(LifecycleOwner owner) {
            super(owner);
        }
    }

}
