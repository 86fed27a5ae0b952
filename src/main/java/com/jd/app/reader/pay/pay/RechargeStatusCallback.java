/*
 * Acts on a recharge status query from PayActivity. A confirmed success submits the payment with
 * PAY_TYPE_COMMIT. An unconfirmed status or a failed query schedules a delayed finish using the
 * activity's current retry count.
 */
package com.jd.app.reader.pay.pay;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.RechargeStatusEntity;
import com.jd.app.reader.pay.pay.event.RechargeStatusEvent;

class RechargeStatusCallback extends RechargeStatusEvent.RechargeStatusEventCallback {
    final PayActivity activity;

    RechargeStatusCallback(PayActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }


    @Override
    public void onSuccess(RechargeStatusEntity result) {
        if (result == null || result.getData() == null)
            return; // 查询状态错误，不会执行finish

        if (result.getData().isSuccess()) {
            activity.submitPay(PayActivity.PAY_TYPE_COMMIT, true);
        } else {
            activity.finishAfterDelay(activity.retryCount);
        }
    }


    @Override
    public void onFail(int errorCode, String errorMsg) {
        activity.finishAfterDelay(activity.retryCount);
    }
}
