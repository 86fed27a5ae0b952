// Stand-in for Huawei HMS IAP (not served): request for one page of the user's purchases.
package com.huawei.hms.support.api.entity.iap;

public class GetPurchaseReq {
    public int priceType;
    public String continuationToken;
}
