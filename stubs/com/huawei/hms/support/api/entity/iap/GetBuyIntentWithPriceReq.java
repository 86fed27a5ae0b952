// Stand-in for Huawei HMS IAP (not served): request to pay an amount for a product not set up in the store.
package com.huawei.hms.support.api.entity.iap;

public class GetBuyIntentWithPriceReq {
    public String productId;
    public String productName;
    public int priceType;
    public String amount;
    public String country;
    public String currency;
    public String developerPayload;
    public String sdkChannel;
    public String serviceCatalog;
    public String transactionId;
}
