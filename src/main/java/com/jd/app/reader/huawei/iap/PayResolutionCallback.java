/*
 * Router callback for the signature check in HuaweiPayAgentActivity.startPriceBuy. If the check
 * passes, it launches the payment screen from the stored Status with request code 10010, whose
 * result the activity handles in onActivityResult. If the check fails, or the screen cannot be
 * launched, the activity closes with an error.
 */
package com.jd.app.reader.huawei.iap;

import android.app.Application;
import android.content.IntentSender;

import com.huawei.hms.support.api.client.Status;
import com.weltetia.app.reader.router.data.RouterCallBack;

class PayResolutionCallback extends RouterCallBack {

    final HuaweiPayAgentActivity activity;
    final Status status;

    PayResolutionCallback(HuaweiPayAgentActivity activity, Application application, Status status) {
        super(application);
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onFail(int errorCode, String message) {
        activity.finishWithError(errorCode + " " + message);
    }

    @Override
    public void onSuccess(Object response) {
        try {
            status.startResolutionForResult(activity, 10010);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            activity.finishWithError(e.getMessage());
        }
    }
}
