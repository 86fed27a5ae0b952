// Stand-in for Huawei HMS IAP (not served): whether in-app payment is available (return code 0 = yes).
package com.huawei.hms.support.api.iap;

public class IsBillingSupportedResult {
    private final int returnCode;

    public IsBillingSupportedResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
