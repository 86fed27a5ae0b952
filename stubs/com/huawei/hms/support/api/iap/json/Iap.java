// Stand-in for Huawei HMS IAP (not served): entry point handing out the IAP client.
package com.huawei.hms.support.api.iap.json;

import android.content.Context;

public class Iap {
    private static final IapClient CLIENT = new IapClient();

    public static IapClient getIapClient(Context context) {
        return CLIENT;
    }
}
