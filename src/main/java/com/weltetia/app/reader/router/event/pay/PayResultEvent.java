package com.weltetia.app.reader.router.event.pay;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Queries the result of a WeChat payment.
 */
public class PayResultEvent extends RouterEvent {
    private String payId;

    public PayResultEvent(String payId) {
        this.payId = payId;
    }

    public String getPayId() {
        return payId;
    }

    @Override
    public String getTag() {
        return "/pay/WXPayEvent";
    }
}
