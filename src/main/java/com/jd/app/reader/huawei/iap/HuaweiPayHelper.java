/*
 * Static entry points for Huawei IAP. payWithPrice and payWithPriceNotVip start
 * HuaweiPayAgentActivity with the request packed into extras and register a one-shot receiver that
 * passes the broadcast result to a PayCallback. checkBilling checks whether billing is supported
 * and, if so, pages through owned purchases and sends each page to ConsumeCheckEvent with
 * ConsumeCallback. consumePurchase2 consumes one purchase by its purchase token.
 */
package com.jd.app.reader.huawei.iap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.iap.ConsumePurchaseReq;
import com.huawei.hms.support.api.entity.iap.GetBuyIntentWithPriceReq;
import com.huawei.hms.support.api.entity.iap.GetPurchaseReq;
import com.huawei.hms.support.api.iap.ConsumePurchaseResult;
import com.huawei.hms.support.api.iap.GetPurchasesResult;
import com.huawei.hms.support.api.iap.IsBillingSupportedResult;
import com.huawei.hms.support.api.iap.json.Iap;
import com.huawei.hms.support.api.iap.json.IapApiException;
import com.jd.app.reader.huawei.iap.events.ConsumeCheckEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class HuaweiPayHelper {

    /**
     * Extra key and action values that HuaweiPayAgentActivity reads in onCreate.
     */
    public static final String EXTRA_PAY_ACTION = "extra_pay_action";
    public static final String PAY_ACTION_BUY = "pay_action_buy";
    public static final String PAY_ACTION_BUY_WITH_PRICE = "pay_action_buy_with_price";

    /**
     * Receives the result broadcast sent by HuaweiPayAgentActivity and passes it to a PayCallback.
     */
    static class PayResultReceiver extends BroadcastReceiver {

        /**
         * Held through a SoftReference, so the callback can be collected before the result
         * arrives. In that case onReceive drops the result.
         */
        SoftReference<PayCallback> callbackRef;

        public PayResultReceiver(PayCallback callback) {
            callbackRef = new SoftReference<>(callback);
        }

        public static final String PAY_ACTION = "com.jd.app.reader.huaweiPayReceiverAction";

        public static final String EXTRA_ACTION = "extra_action";
        public static final String ACTION_PAY_SUCCESS = "action_pay_success";
        public static final String ACTION_PAY_ERROR = "action_error";

        /**
         * Registers a new, non-exported receiver on the application context for each payment.
         */
        public static void register(PayCallback callback) {
            ContextCompat.registerReceiver(BaseApplication.getJDApplication(), new PayResultReceiver(callback), new IntentFilter(PAY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters before anything else, so each receiver handles exactly one broadcast,
            // even if the callback is gone.
            context.getApplicationContext().unregisterReceiver(this);
            PayCallback callback = callbackRef.get();
            if (!isCallbackAlive(callback)) {
                return;
            }
            String action = intent.getStringExtra(EXTRA_ACTION);
            // An empty action throws a RuntimeException. Action values that are neither error nor
            // success are ignored by the switch.
            if (TextUtils.isEmpty(action)) {
                throw new RuntimeException("Receive A Empty Action!");
            }
            switch (action) {
                case ACTION_PAY_ERROR:
                    callback.onPayFailure(intent.getStringExtra("action_msg"));
                    break;
                case ACTION_PAY_SUCCESS:
                    callback.onPaySuccess();
                    break;
            }
        }
    }


    private static final String TAG = "dev_HuaweiPayHelper";

    /**
     * On return code 0, restores purchases using the application context. Failures are logged,
     * resolved or reported to Bugly.
     */
    private static void queryBillingSupport(Context context) {
        // The context is held softly, so the failure listener checks whether it still exists
        // before using it.
        final SoftReference<Context> inActivity = new SoftReference<>(context);
        Task<IsBillingSupportedResult> task = Iap.getIapClient(context).isBillingSupported();
        task.addOnSuccessListener(result -> {
            int result1 = result.getReturnCode();
            if (result1 == 0) {
                // 支持IAP
                restorePurchases(BaseApplication.getJDApplication());
            }
        });

        task.addOnCanceledListener(() -> {
            Log.w(TAG, "isBillingSupported Task onCanceled: ");
        });

        task.addOnFailureListener(e -> {
            Log.d(TAG, "isBillingSupported fail");
            if (e instanceof IapApiException) { //处理IAP API错误码
                Context context1 = inActivity.get();
                //以下解析错误码，针对不同错误码执行对应操作
                //判断上下文对象是否被摧毁了
                if (context1 == null) {
                    return;
                }
                IapApiException inApp = (IapApiException) e;
                Status status = inApp.getStatus();
                // Status code 60050 ends here with nothing reported.
                if (status != null && status.getStatusCode() == 60050) {
                    return;
                }
                if (status != null && status.hasResolution()) {
                    // A resolution is started with code 2000 only when the context is an Activity
                    // that is not finishing or destroyed. Otherwise, or if launching fails, the
                    // code falls through to the final report.
                    if (context1 instanceof Activity) {
                        Activity activity = (Activity) context1;
                        boolean isFinishingOrDestroyed = activity.isFinishing() || activity.isDestroyed();
                        if (!isFinishingOrDestroyed) {
                            try {
                                // 拉动华为IAP引导界面
                                status.startResolutionForResult(activity, 2000);
                                return;
                            } catch (IntentSender.SendIntentException exp) {
                                Log.e(TAG, exp.getMessage());
                            }
                        }
                    }
                }
                // 最终错误
                String msg = "";
                // Without a resolution, the report is built from the status code, error string and
                // status message. Otherwise it uses the exception message.
                if (status != null && !status.hasResolution()) {
                    msg = "code:" + status.getStatusCode() + " error:" + status.getErrorString() + " msg:" + status.getStatusMessage();
                } else {
                    msg = e.getMessage();
                }
                CrashReport.postCatchedException(new HuaweiPayException(msg));
            } else {
                Log.e(TAG, e.getMessage());
                CrashReport.postCatchedException(new HuaweiPayException(e.getCause()));
            }
        });
    }

    /**
     * A null continuation token asks for the first page of purchases.
     */
    private static void restorePurchases(Context context) {
        reconsumePurchases(context, null);
    }

    public static void checkBilling(Context context) {
        queryBillingSupport(context);
    }

    /**
     * Asks for purchases with priceType 0. Each valid page goes to a ConsumeCheckEvent, and the
     * next page is fetched by calling this method again with the continuation token.
     */
    private static void reconsumePurchases(Context context, String token) {
        Task<GetPurchasesResult> task = Iap.getIapClient(context).getPurchases(
                buildPurchasesRequest(0, token)
        );
        task.addOnSuccessListener(result -> {
            if (result == null) {
                return;
            }
            if (result.getReturnCode() == 0) {
                ArrayList<String> inAppDataList = result.getInAppPurchaseDataList();
                ArrayList<String> inAppSignature = result.getInAppSignature();

                // A page counts only when both lists are non-null, non-empty and the same size, so
                // data and signatures stay paired by index. Example: 3 data strings with 2
                // signatures are skipped.
                if ((inAppDataList != null) && (inAppSignature != null) && (!inAppDataList.isEmpty()) && (!inAppSignature.isEmpty()) && (inAppDataList.size() == inAppSignature.size())) {
                    RouterEvent event = new ConsumeCheckEvent(inAppDataList, inAppSignature);
                    ConsumeCallback callback = new ConsumeCallback(BaseApplication.getBaseApplication(), context);
                    event.setCallBack(callback);
                    Router.executeBackground(event);
                    // The next page is requested only from inside the valid-page branch, so an
                    // empty or mismatched page stops the paging.
                    String continuationToken = result.getContinuationToken();
                    if (!TextUtils.isEmpty(continuationToken)) {
                        reconsumePurchases(context, continuationToken);
                    }
                }
            }
        });

        task.addOnFailureListener(e -> {
            if (e instanceof IapApiException) {
                IapApiException apiException = (IapApiException) e;
                Status status = apiException.getStatus();
                CrashReport.postCatchedException(new HuaweiPayException("reConsumedPurchases " + (status != null ? status.toString() : "status is null")));
            } else {
                Log.e(TAG, "onFailure: ", e);
            }

        });
    }


    /**
     * Same as payWithPrice, except that isBuyVIP is sent as false.
     */
    public static void payWithPriceNotVip(@NonNull Activity context, @NonNull GetBuyIntentWithPriceReq request, @NonNull PayCallback callback) {
        launchPayActivity(context, request, false, callback);
    }

    /**
     * Result listener for one payment. The owner's Lifecycle is kept so isCallbackAlive can tell
     * whether to deliver.
     */
    public abstract static class PayCallback implements LifecycleObserver {

        Lifecycle lifecycle;

        protected PayCallback(@NonNull LifecycleOwner owner) {
            lifecycle = owner.getLifecycle();
        }

        public abstract void onPaySuccess();

        public abstract void onPayFailure(@Nullable String msg);
    }

    /**
     * INITIALIZED is the lowest state except DESTROYED, so this is false only when the callback
     * has been collected or its owner is destroyed.
     */
    static private boolean isCallbackAlive(PayCallback c) {
        return c != null && c.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED);
    }

    private static GetPurchaseReq buildPurchasesRequest(int priceType, @Nullable String continuationToken) {
        GetPurchaseReq request = new GetPurchaseReq();
        request.priceType = priceType;
        request.continuationToken = continuationToken;
        return request;
    }

    /**
     * Sends isBuyVIP as true. The flag reaches CheckSignatureEvent through the agent activity.
     */
    public static void payWithPrice(@NonNull Activity context, @NonNull GetBuyIntentWithPriceReq request, @NonNull PayCallback callback) {
        launchPayActivity(context, request, true, callback);
    }

    /**
     * Always uses PAY_ACTION_BUY_WITH_PRICE, with each request field copied into the extra key
     * that the agent's onCreate reads.
     */
    private static void launchPayActivity(@NonNull Activity context, @NonNull GetBuyIntentWithPriceReq request, boolean isBuyVIP, @NonNull PayCallback callback) {
        Intent i = new Intent(context, HuaweiPayAgentActivity.class);
        i.putExtra(HuaweiPayHelper.EXTRA_PAY_ACTION, HuaweiPayHelper.PAY_ACTION_BUY_WITH_PRICE);
        i.putExtra("productId", request.productId);
        i.putExtra("productName", request.productName);
        i.putExtra("priceType", request.priceType);
        i.putExtra("amount", request.amount);
        i.putExtra("country", request.country);
        i.putExtra("currency", request.currency);
        i.putExtra("developerPayload", request.developerPayload);
        i.putExtra("sdkChannel", request.sdkChannel);
        i.putExtra("serviceCatalog", request.serviceCatalog);
        i.putExtra("transactionId", request.transactionId);
        i.putExtra("isBuyVIP", isBuyVIP);
        context.startActivity(i);
        PayResultReceiver.register(callback);
    }

    /**
     * Consumes one purchase without waiting. Success and failure are only logged, so callers get
     * no result back.
     */
    static void consumePurchase2(Context context, String inAppPurchaseData) {
        Log.i(TAG, "call consumePurchase");
        Task<ConsumePurchaseResult> task = Iap.getIapClient(context).consumePurchase(buildConsumeRequest(inAppPurchaseData));
        task.addOnSuccessListener(result -> Log.i(TAG, "consumePurchase success "));
        task.addOnFailureListener(e -> {
            if (e instanceof IapApiException) {
                IapApiException exception = (IapApiException) e;
                int returnCode = exception.getStatusCode();
                Log.i(TAG, "consumePurchase fail,returnCode: " + returnCode);
            } else {
                Log.e(TAG, e.getMessage());
            }
        });
    }

    /**
     * Takes purchaseToken from the purchase JSON. Example: {"purchaseToken":"t1"} gives "t1". A
     * missing key or JSON that cannot be parsed leaves the token empty.
     */
    private static ConsumePurchaseReq buildConsumeRequest(String inAppPurchaseData) {
        ConsumePurchaseReq request = new ConsumePurchaseReq();
        String mPurchaseTokenData = "";
        try {
            JSONObject jsonObject = new JSONObject(inAppPurchaseData);
            mPurchaseTokenData = jsonObject.optString("purchaseToken");
        } catch (JSONException e) {
        }
        request.purchaseToken = mPurchaseTokenData;
        return request;
    }

}
