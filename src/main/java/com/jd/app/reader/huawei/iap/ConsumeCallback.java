/*
 * Runs the client side of a batch consume check: on success it passes each payment data string
 * from the list to HuaweiPayHelper.consumePurchase2 with the stored context, and on failure it
 * does nothing.
 */
package com.jd.app.reader.huawei.iap;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.jd.app.reader.huawei.iap.events.ConsumeCheckEvent;

import java.util.List;

final class ConsumeCallback extends ConsumeCheckEvent.ConsumeCheckCallback{

    final Context context;
    ConsumeCallback(Application application, Context context) {
        super(application);
        this.context = context;
    }

    @Override
    public void onSuccess(List<String> paymentDataList) {

        // A null or empty list means there is nothing to consume, so the method returns before the
        // loop.
        if(paymentDataList==null||paymentDataList.isEmpty())
            return;
        for (String paymentData : paymentDataList){
            Log.d("alex_HuaweiPayHelper", "onSuccess: consume : **.*");
            HuaweiPayHelper.consumePurchase2(context, paymentData);
        }
    }

    @Override
    public void onFail(int code, String message) {

    }
}
