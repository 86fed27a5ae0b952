// Stand-in for Huawei HMS IAP (not served): result of consuming a purchase.
package com.huawei.hms.support.api.iap;

public class ConsumePurchaseResult {
    private final int returnCode;

    public ConsumePurchaseResult(int returnCode) {
        this.returnCode = returnCode;
    }

}
