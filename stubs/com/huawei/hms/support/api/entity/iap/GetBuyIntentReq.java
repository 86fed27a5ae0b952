// Stand-in for Huawei HMS IAP (not served): request to buy a product set up in the store.
package com.huawei.hms.support.api.entity.iap;

public class GetBuyIntentReq {
    public String productId;
    public int priceType;
    public String transactionId;
    public String developerPayload;
}
