// Stand-in for Huawei HMS IAP (not served): payment is "available" but nothing is ever bought: no purchases, every buy ends cancelled (60000), consuming fails (60052).
package com.huawei.hms.support.api.iap.json;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.iap.ConsumePurchaseReq;
import com.huawei.hms.support.api.entity.iap.GetBuyIntentReq;
import com.huawei.hms.support.api.entity.iap.GetBuyIntentWithPriceReq;
import com.huawei.hms.support.api.entity.iap.GetPurchaseReq;
import com.huawei.hms.support.api.iap.BuyResultInfo;
import com.huawei.hms.support.api.iap.ConsumePurchaseResult;
import com.huawei.hms.support.api.iap.GetBuyIntentResult;
import com.huawei.hms.support.api.iap.GetPurchasesResult;
import com.huawei.hms.support.api.iap.IsBillingSupportedResult;

import java.util.ArrayList;

public class IapClient {
    /** Return code of a payment the user did not complete. */
    private static final int PAY_CANCELED = 60000;
    /** Return code of consuming a product that was not bought. */
    private static final int NOT_OWNED = 60052;
    private static final String NO_CASHIER = "本机没有华为收银台，支付已取消";

    IapClient() {
    }

    public Task<IsBillingSupportedResult> isBillingSupported() {
        return Task.forResult(new IsBillingSupportedResult(0));
    }

    /** Never purchased: an empty last page. */
    public Task<GetPurchasesResult> getPurchases(GetPurchaseReq request) {
        return Task.forResult(new GetPurchasesResult(0, new ArrayList<String>(), new ArrayList<String>(), null));
    }

    public Task<ConsumePurchaseResult> consumePurchase(ConsumePurchaseReq request) {
        return Task.forException(new IapApiException(new Status(NOT_OWNED, "未购买该商品")));
    }

    public Task<GetBuyIntentResult> getBuyIntentWithPrice(GetBuyIntentWithPriceReq request) {
        return Task.forResult(new GetBuyIntentResult(new Status(PAY_CANCELED, NO_CASHIER), PAY_CANCELED, NO_CASHIER, null, null));
    }

    public Task<GetBuyIntentResult> getBuyIntent(GetBuyIntentReq request) {
        return Task.forResult(new GetBuyIntentResult(new Status(PAY_CANCELED, NO_CASHIER), PAY_CANCELED, NO_CASHIER, null, null));
    }

    /** Whatever came back, nothing was paid. */
    public BuyResultInfo getBuyResultInfoFromIntent(Intent data) {
        return new BuyResultInfo(PAY_CANCELED, NO_CASHIER, null, null);
    }
}
