/*
 * Router event for one purchase. It carries the payment data, its signature and whether the
 * purchase is a subscription. Its tag equals CheckSignatureAction's @Route path, and that action
 * reads these values.
 */
package com.jd.app.reader.huawei.iap.events;

import com.weltetia.app.reader.router.data.RouterEvent;

public class CheckSignatureEvent extends RouterEvent {

    /**
     * Sets the request type sent by CheckSignatureAction: 2 when true and 1 when false.
     */
    private final boolean subscription;
    private String paymentData;
    private String signature;

    public CheckSignatureEvent(String paymentData, String signature, boolean subscription) {
        this.paymentData = paymentData;
        this.signature = signature;
        this.subscription = subscription;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isSubscription() {
        return subscription;
    }

    @Override
    public String getTag() {
        return "/huawei/checkSignatureEvent";
    }

}
