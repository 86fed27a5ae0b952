// Stand-in for Huawei HMS IAP (not served): request to consume a purchase.
package com.huawei.hms.support.api.entity.iap;

public class ConsumePurchaseReq {
    public String purchaseToken;
    public String developerChallenge;
}
