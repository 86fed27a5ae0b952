/*
 * Carries an entrance type for GetPayCouponLinkAction, whose reply reaches the caller as a String.
 */
package com.jd.app.reader.pay.pay.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class GetPayCouponLinkEvent extends RouterEvent {

    private int entranceType;
    /**
     * These two statics are the only entrance types the action sends, and any other value is
     * replaced by defaultEntranceType. defaultEntranceType has no initializer, so it starts at 0.
     */
    public static int entranceTypeOne = 1;
    public static int defaultEntranceType;

    public GetPayCouponLinkEvent(int entranceType) {
        this.entranceType = entranceType;
    }

    public int getEntranceType() {
        return entranceType;
    }

    @Override
    public String getTag() {
        return "/pay/GetPayCouponLinkEvent";
    }

    public abstract static class GetPayCouponLinkEventCallback extends RouterCallBack<String> {
        public GetPayCouponLinkEventCallback(LifecycleOwner owner) {
            super(owner);
        }
    }

}
