// Stand-in for Huawei HMS IAP (not served): the cashier to open (status resolution) with the signed payment data, or an error.
package com.huawei.hms.support.api.iap;

import com.huawei.hms.support.api.client.Status;

public class GetBuyIntentResult {
    private final Status status;
    private final int returnCode;
    private final String errMsg;
    private final String paymentData;
    private final String paymentSignature;

    public GetBuyIntentResult(Status status, int returnCode, String errMsg, String paymentData, String paymentSignature) {
        this.status = status;
        this.returnCode = returnCode;
        this.errMsg = errMsg;
        this.paymentData = paymentData;
        this.paymentSignature = paymentSignature;
    }

    public Status getStatus() {
        return status;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public String getPaymentSignature() {
        return paymentSignature;
    }
}
