/*
 * Router callback for ConsumeCheckEvent after a payment. When the checked list it gets back is not
 * empty, it starts consuming each entry without waiting and finishes the activity with success at
 * once. A null or empty list, or a failure, finishes the activity with a failure message, and a
 * failure adds its code and text to that message.
 */
package com.jd.app.reader.huawei.iap;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.huawei.iap.events.ConsumeCheckEvent;

import java.util.List;

class PayVerifyCallback extends ConsumeCheckEvent.ConsumeCheckCallback {

    final HuaweiPayAgentActivity activity;

    PayVerifyCallback(HuaweiPayAgentActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }


    @Override
    public void onSuccess(List<String> list) {
        if (list != null && !list.isEmpty()) {
            for (String data : list) {
                HuaweiPayHelper.consumePurchase2(activity, data);
            }
            activity.finishWithSuccess();
        } else {
            activity.finishWithError("校验支付结果失败，请检查交易记录。");
        }
    }

    @Override
    public void onFail(int i, String s) {
        activity.finishWithError("校验支付结果失败，请检查交易记录。\n" + i + " " + s);
    }

}
