/*
 * Handles the response to a recharge commit started from PayActivity, where amount selects the
 * failure wording: 0 gives the recharge-failed toast, a positive amount the payment-failed toast,
 * and a negative amount no toast. On devices the utility reports as Huawei, a
 * HuaWeiRechargeCommitEntity supplies the order id from its request id and a pay request that
 * starts in-app payment. Elsewhere, a RechargeCommitEntity supplies the order id and a recharge
 * URL that opens in the web view activity. A result of the wrong type for the device is ignored.
 */
package com.jd.app.reader.pay.pay;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.huawei.iap.entities.HuaWeiRechargeCommitEntity;
import com.jd.app.reader.pay.entity.RechargeCommitEntity;
import com.jd.app.reader.pay.pay.event.RechargeCommitEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class PayRechargeCommitCallback extends RechargeCommitEvent.RechargeCommitEventCallback {
    final PayActivity activity;
    /**
     * PayRechargeItemClickListener passes 0 here.
     */
    final long amount;

    PayRechargeCommitCallback(PayActivity activity, LifecycleOwner owner, long amount) {
        super(owner);
        this.activity = activity;
        this.amount = amount;
    }


    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (amount == 0) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "充值失败，请重试");
        } else if (amount > 0) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "支付失败，请重试");
        }
    }


    @Override
    public void onSuccess(@Nullable Object result) {
        if (result == null) {
            if (amount == 0) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "充值失败，请重试");
            } else if (amount > 0) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "支付失败，请重试");
            }
            return;
        }
        if (DeviceFeatureUtils.isHuaweiDevice()) {
            if (!(result instanceof HuaWeiRechargeCommitEntity)) {
                return;
            }
            HuaWeiRechargeCommitEntity commitEntity = (HuaWeiRechargeCommitEntity) result;
            // A request id that is not numeric, e.g. "A12", throws here. The error is printed,
            // orderId keeps its previous value, and payment still starts.
            try {
                activity.orderId = Long.parseLong(commitEntity.getData().getRequestId());
            } catch (Throwable e) {
                e.printStackTrace();
            }

            activity.startHuaweiPay(commitEntity.getData().toPayReq());
        } else if (result instanceof RechargeCommitEntity) {
            RechargeCommitEntity commitEntity = (RechargeCommitEntity) result;
            activity.orderId = commitEntity.getData().getOrderId();

            Bundle bundle = new Bundle();
            bundle.putString("url", commitEntity.getData().getRechargeUrl());
            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
        }
    }
}
