/*
 * Carries what RechargeCommitAction needs for a recharge order: a package id, an optional amount
 * and a pay source flag.
 */
package com.jd.app.reader.pay.pay.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class RechargeCommitEvent extends RouterEvent {

    private long packageId;
    private long yuedouAmount;
    private boolean paySourceFlag;

    /**
     * With this constructor the amount stays 0, so the action sends only the package id.
     */
    public RechargeCommitEvent(long packageId) {
        this.packageId = packageId;
    }

    /**
     * The flag is set after construction. If it stays false the action sends pay source type 1,
     * and if true it sends 2.
     */
    public void setPaySourceFlag(boolean paySourceFlag) {
        this.paySourceFlag = paySourceFlag;
    }

    public long getYuedouAmount() {
        return yuedouAmount;
    }

    public boolean isPaySourceFlag() {
        return paySourceFlag;
    }

    public long getPackageId() {
        return packageId;
    }

    /**
     * Sets both values; the action drops either one that is not positive.
     */
    public RechargeCommitEvent(long packageId, long yuedouAmount) {
        this.packageId = packageId;
        this.yuedouAmount = yuedouAmount;
    }

    @Override
    public String getTag() {
        return "/pay/RechargeCommitEvent";
    }

    /**
     * Results arrive typed only as Object.
     */
    public abstract static class RechargeCommitEventCallback extends RouterCallBack<Object> {
        public RechargeCommitEventCallback(LifecycleOwner owner) {
            super(owner);
        }
    }

}
