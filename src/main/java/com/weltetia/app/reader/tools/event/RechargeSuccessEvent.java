package com.weltetia.app.reader.tools.event;

/**
 * A recharge ended.
 */
public class RechargeSuccessEvent {
    private String orderId;
    private boolean status;
    private int sourceType;

    public RechargeSuccessEvent(String orderId, boolean status) {
        this.orderId = orderId;
        this.status = status;
    }

    public RechargeSuccessEvent(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isStatus() {
        return status;
    }

}
