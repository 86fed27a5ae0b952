// Stand-in for Huawei HMS IAP (not served): one page of purchases (data and signature lists, paired by index).
package com.huawei.hms.support.api.iap;

import java.util.ArrayList;

public class GetPurchasesResult {
    private final int returnCode;
    private final ArrayList<String> inAppPurchaseDataList;
    private final ArrayList<String> inAppSignature;
    private final String continuationToken;

    public GetPurchasesResult(int returnCode, ArrayList<String> inAppPurchaseDataList, ArrayList<String> inAppSignature,
                              String continuationToken) {
        this.returnCode = returnCode;
        this.inAppPurchaseDataList = inAppPurchaseDataList;
        this.inAppSignature = inAppSignature;
        this.continuationToken = continuationToken;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public ArrayList<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public ArrayList<String> getInAppSignature() {
        return inAppSignature;
    }

    public String getContinuationToken() {
        return continuationToken;
    }
}
