/*
 * Completes a pay submission from PayActivity, and both outcomes stop the loading indicator and
 * reset orderId to 0. Success hands the result and recharge type to the activity. Failure picks a
 * toast by error code, clears the selected coupon for code 255, and then always requests
 * settlement data again.
 */
package com.jd.app.reader.pay.pay;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.PayDoneEntity;
import com.jd.app.reader.pay.pay.event.CommitPayEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class PayDoneCallback extends CommitPayEvent.CommitPayEventCallback {
    final PayActivity activity;
    final int rechargeType;

    PayDoneCallback(PayActivity activity, LifecycleOwner owner, int rechargeType) {
        super(owner);
        this.activity = activity;
        this.rechargeType = rechargeType;
    }


    @Override
    public void onSuccess(PayDoneEntity result) {
        activity.showLoading(false);
        activity.handlePayResult(result, rechargeType);
        // orderId is reset only after handlePayResult, so that call still sees the id of the order
        // being paid.
        activity.orderId = 0;
    }


    @Override
    public void onFail(int errorCode, String errorMsg) {
        activity.showLoading(false);
        activity.orderId = 0;

        // Code 255 shows the coupon-unavailable toast and clears the adapter's selection before
        // the settlement refetch below.
        if (errorCode == 255) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "优惠券不可用，支付失败");
            if (activity.couponAdapter != null) {
                activity.couponAdapter.setSelectedCouponId((Long) null);
            }
        } else if (errorCode == 203 || errorCode == 204) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "余额不足，支付失败");
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "支付失败，请重试");
        }
        activity.requestSettleData();
    }

}
