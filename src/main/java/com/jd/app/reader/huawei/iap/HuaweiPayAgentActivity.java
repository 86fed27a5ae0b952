/*
 * Runs one Huawei in-app purchase in a screen that takes no input and reports the outcome to the
 * caller by broadcast. onCreate reads the request from intent extras, checks it and asks the IAP
 * client for a buy intent. For priced purchases, a background CheckSignatureEvent checks the
 * payment data before PayResolutionCallback opens the payment screen. The payment result returns
 * through onActivityResult, where a successful purchase goes to ConsumeCheckEvent and
 * PayVerifyCallback. Every exit goes through finishWithError or finishWithSuccess, which broadcast
 * to HuaweiPayHelper.PayResultReceiver and then close the screen.
 */
package com.jd.app.reader.huawei.iap;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.core.CommonCode;
import com.huawei.hms.support.api.entity.iap.GetBuyIntentReq;
import com.huawei.hms.support.api.entity.iap.GetBuyIntentWithPriceReq;
import com.huawei.hms.support.api.iap.BuyResultInfo;
import com.huawei.hms.support.api.iap.GetBuyIntentResult;
import com.huawei.hms.support.api.iap.json.Iap;
import com.huawei.hms.support.api.iap.json.IapApiException;
import com.jd.app.reader.huawei.HuaweiErrorMessages;
import com.jd.app.reader.huawei.R;
import com.jd.app.reader.huawei.iap.events.CheckSignatureEvent;
import com.jd.app.reader.huawei.iap.events.ConsumeCheckEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Collections;

public class HuaweiPayAgentActivity extends CoreActivity implements CommonCode.ErrorCode {

    /**
     * onCreate sets at most one of these two requests, so a resolution result with code 10000 can
     * send the same purchase again.
     */
    private GetBuyIntentWithPriceReq priceRequest;
    private GetBuyIntentReq buyRequest;
    /**
     * Read from the "isBuyVIP" extra and passed on to CheckSignatureEvent on the priced path.
     */
    private boolean isBuyVip;

    /**
     * Broadcasts before finishing. The receiver unregisters itself on the first broadcast it gets,
     * so only the first result sent per launch reaches the PayCallback.
     */
    final void finishWithError(String msg) {
        broadcastError(msg);
        finish();
    }

    private void broadcastError(String msg) {
        Intent i = new Intent(HuaweiPayHelper.PayResultReceiver.PAY_ACTION);
        i.putExtra(HuaweiPayHelper.PayResultReceiver.EXTRA_ACTION, "action_error");
        i.putExtra("action_msg", msg);
        // Limiting the broadcast to this app's own package lets the non-exported receiver in
        // HuaweiPayHelper get it.
        i.setPackage(getPackageName());
        sendBroadcast(i);
    }

    final void finishWithSuccess() {
        broadcastSuccess();
        finish();
    }

    private void broadcastSuccess() {
        Intent i = new Intent(HuaweiPayHelper.PayResultReceiver.PAY_ACTION);
        i.putExtra(HuaweiPayHelper.PayResultReceiver.EXTRA_ACTION, "action_pay_success");
        i.setPackage(getPackageName());
        sendBroadcast(i);
    }


    /**
     * Request codes: 10000 is a resolution started by handleBuyException, 10010 is the payment
     * screen started by PayResolutionCallback and 10011 is the payment screen started by startBuy.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10000: {
                // A null result gives 1 and a missing extra gives -1. Both are non-zero, so either
                // one ends with an error. Only an explicit 0 goes on to a retry.
                int returnCode = data != null ? data.getIntExtra("returnCode", -1) : 1;
                if (returnCode != 0) {
                    finishWithError("");
                    return;
                }
                // Sends the stored request again now that the resolution has finished. The price
                // request is tried first.
                if (priceRequest != null) {
                    startPriceBuy(priceRequest);
                } else if (buyRequest != null) {
                    startBuy(buyRequest);
                } else {
                    finishWithError("");
                }
            }
            break;
            case 10010:
            case 10011:
            // 得到支付返回的数据
            {
                if (data == null) {
                    finishWithError("支付遇到问题，请稍后再试 data is null");
                    return;
                }
                // The IAP client parses the payment result from the returned intent. Its return
                // code picks the branch below.
                BuyResultInfo buyResultInfo = Iap.getIapClient(this).getBuyResultInfoFromIntent(data);
                int responseCode = buyResultInfo.getReturnCode();
                switch (responseCode) {
                    case 0:
                        // Wraps the single purchase and its signature as one-element lists for
                        // server-side checking. The activity is both the target of the callback
                        // and its lifecycle owner.
                        RouterEvent event = new ConsumeCheckEvent(Collections.singletonList(buyResultInfo.getInAppPurchaseData()), Collections.singletonList(buyResultInfo.getInAppDataSignature()));
                        PayVerifyCallback callback = new PayVerifyCallback(this, this);
                        event.setCallBack(callback);
                        Router.executeBackground(event);
                        break;
                    // The log here marks 60051 as an item that was already bought. The log for
                    // 60000 marks a cancelled payment.
                    case 60051:
                        Log.d("dev_HwPayAgentActivity", "handleBuyResultInfo: already buy");
                        finishWithError("项目已经购买，请勿重构购买");
                        break;
                    case 60000:
                        Log.d("dev_HwPayAgentActivity", "handleBuyResultInfo: pay cancel");
                        finishWithError("支付取消");
                        break;
                    default:
                        // Any other code is reported to Bugly with its error message, and the code
                        // is shown in the failure text.
                        CrashReport.postCatchedException(new HuaweiPayException(buyResultInfo.getReturnCode() + " " + buyResultInfo.getErrMsg()));
                        finishWithError(buyResultInfo.getReturnCode() + " 支付遇到问题，请稍后再试");
                        break;
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate so the transparent status bar is in place
        // before the content is laid out.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huawei_activity_pay_agent);
        final Intent i = getIntent();
        String action = i.getStringExtra(HuaweiPayHelper.EXTRA_PAY_ACTION);
        if (TextUtils.isEmpty(action)) {
            finishWithError("未指定支付ACTION");
            return;
        }
        // Any action other than PAY_ACTION_BUY_WITH_PRICE, with case ignored, ends here with an
        // error.
        if (!isPayActionWithPrice(action)) {
            finishWithError("未知Action：" + action);
            return;
        }
        isBuyVip = i.getBooleanExtra("isBuyVIP", false);

        // The switch matches the action exactly, with case counted.
        switch (action) {
            case HuaweiPayHelper.PAY_ACTION_BUY: {
                GetBuyIntentReq req = new GetBuyIntentReq();
                req.productId = i.getStringExtra("productId");
                req.priceType = i.getIntExtra("priceType", 0);
                req.transactionId = i.getStringExtra("transactionId");
                req.developerPayload = i.getStringExtra("developerPayload");
                // A plain buy needs only a non-empty productId.
                if (isBuyRequestValid(req)) {
                    buyRequest = req;
                    startBuy(buyRequest);
                } else {
                    finishWithError("支付参数异常，请稍后再试");
                }
            }
            break;
            case HuaweiPayHelper.PAY_ACTION_BUY_WITH_PRICE: {
                GetBuyIntentWithPriceReq req = new GetBuyIntentWithPriceReq();
                req.amount = i.getStringExtra("amount");
                req.country = i.getStringExtra("country");
                req.currency = i.getStringExtra("currency");
                req.productName = i.getStringExtra("productName");
                req.sdkChannel = i.getStringExtra("sdkChannel");
                req.serviceCatalog = i.getStringExtra("serviceCatalog");
                req.productId = i.getStringExtra("productId");
                req.priceType = i.getIntExtra("priceType", 0);
                req.transactionId = i.getStringExtra("transactionId");
                req.developerPayload = i.getStringExtra("developerPayload");
                // All seven string fields checked in isPriceRequestValid must be non-empty.
                // transactionId, developerPayload and priceType may be left out.
                if (isPriceRequestValid(req)) {
                    priceRequest = req;
                    startPriceBuy(priceRequest);
                } else {
                    finishWithError("支付数据异常，请稍后再试");
                }
            }
            break;
            default:
                throw new RuntimeException("PayAction is no implementation !");
        }
    }

    /**
     * On success with a resolvable status, the payment screen is not opened at once:
     * CheckSignatureEvent checks the payment data and signature in the background first. A null
     * result, or a status with no resolution, ends with an error that carries the return code and
     * message.
     */
    private void startPriceBuy(GetBuyIntentWithPriceReq req) {
        Task<GetBuyIntentResult> task = Iap.getIapClient(this).getBuyIntentWithPrice(req);
        task.addOnSuccessListener(result -> {
            if (result == null) {
                finishWithError("拉取支付数据异常，请稍后再试");
                return;
            }
            Status status = result.getStatus();
            if (status != null && status.hasResolution()) {
                RouterEvent event = new CheckSignatureEvent(result.getPaymentData(), result.getPaymentSignature(), isBuyVip);
                PayResolutionCallback callback = new PayResolutionCallback(this, BaseApplication.getBaseApplication(), status);
                event.setCallBack(callback);
                Router.executeBackground(event);
            } else {
                finishWithError(result.getReturnCode() + " " + result.getErrMsg());
            }
        });
        // Failures go to handleBuyException. Cancellation ends with an empty error message.
        task.addOnFailureListener(this::handleBuyException);
        task.addOnCanceledListener(() -> finishWithError(""));
    }

    /**
     * If an IapApiException's status has a resolution, it is started with code 10000 and
     * onActivityResult sends the stored request again afterwards. If launching that resolution
     * fails, the error is reported to Bugly and the screen closes with an error.
     */
    private void handleBuyException(Exception e) {
        if (e instanceof IapApiException) {
            Status status = ((IapApiException) e).getStatus();
            if (status != null && status.hasResolution()) {
                try {
                    status.startResolutionForResult(this, 10000);
                } catch (IntentSender.SendIntentException exp) {
                    exp.printStackTrace();
                    CrashReport.postCatchedException(new HuaweiPayException(e));
                    finishWithError("拉起华为支付异常，请稍后再试");
                }
                return;
            } else if (status != null) {
                // Turns the status into a message through HuaweiErrorMessages.
                finishWithError(HuaweiErrorMessages.getErrorMessage(status));
            }
        }
        finishWithError(e.getMessage());
    }

    private boolean isPayActionWithPrice(String action) {
        return HuaweiPayHelper.PAY_ACTION_BUY_WITH_PRICE.equalsIgnoreCase(action);
    }

    private boolean isPriceRequestValid(GetBuyIntentWithPriceReq req) {
        return req != null &&
                isNotEmpty(req.amount) &&
                isNotEmpty(req.country) &&
                isNotEmpty(req.currency) &&
                isNotEmpty(req.productId) &&
                isNotEmpty(req.productName) &&
                isNotEmpty(req.sdkChannel) &&
                isNotEmpty(req.serviceCatalog);
    }

    private boolean isBuyRequestValid(GetBuyIntentReq req) {
        return req != null && isNotEmpty(req.productId);
    }

    /**
     * Unlike startPriceBuy, this opens the payment screen directly with code 10011, with no
     * signature check first.
     */
    private void startBuy(GetBuyIntentReq request) {
        Task<GetBuyIntentResult> task = Iap.getIapClient(this).getBuyIntent(request);
        task.addOnSuccessListener(result -> {
            if (result == null) {
                finishWithError("拉取支付数据异常，请稍后再试");
                return;
            }
            Status status = result.getStatus();
            if (status != null && status.hasResolution()) {
                try {
                    status.startResolutionForResult(HuaweiPayAgentActivity.this, 10011);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(new HuaweiPayException(e));
                    finishWithError("拉起华为支付异常，请稍后再试");
                }
            } else {
                finishWithError(result.getReturnCode() + " " + result.getErrMsg());
            }
        });
        task.addOnFailureListener(this::handleBuyException);
        task.addOnCanceledListener(() -> finishWithError(""));

    }

    private boolean isNotEmpty(CharSequence seq) {
        return !TextUtils.isEmpty(seq);
    }

    /**
     * Does nothing, so the back button cannot close the screen while a payment is running.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Returning true consumes every key press, so the screen is closed through the finish methods.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
