/*
 * Result handler for creating a recharge order. A failure or null data shows a retry toast.
 * Otherwise Huawei devices pay through `HuaweiPayHelper`, and other devices open the web activity
 * on the recharge URL. In both cases the data must be the matching entity type; if it is not,
 * nothing happens.
 */
package com.jd.app.reader.pay.pay;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.huawei.iap.HuaweiPayHelper;
import com.jd.app.reader.huawei.iap.entities.HuaWeiRechargeCommitEntity;
import com.jd.app.reader.pay.entity.RechargeCommitEntity;
import com.jd.app.reader.pay.pay.event.RechargeCommitEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class RechargeCommitCallback extends RechargeCommitEvent.RechargeCommitEventCallback {
    final PayNetNovelActivity activity;

    RechargeCommitCallback(PayNetNovelActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), "充值失败，请重试");
    }

    @Override
    public void onSuccess(Object data) {
        if (data == null) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "充值失败，请重试");
        } else {
            //华为设备走华为支付，否则打开充值网页
            if (DeviceFeatureUtils.isHuaweiDevice()) {
                // A Huawei device with data of another type gets neither payment nor toast.
                if (data instanceof HuaWeiRechargeCommitEntity) {
                    HuaWeiRechargeCommitEntity entity = (HuaWeiRechargeCommitEntity) data;
                    // The entity's data is turned into a pay request. The callback, bound to the
                    // activity, handles success and failure.
                    HuaweiPayHelper.payWithPriceNotVip(activity, entity.getData().toPayReq(), new HuaweiPayHelper.PayCallback(activity) {
                        @Override
                        public void onPaySuccess() {
                            ToastUtils.showToast(activity.getApplication(), "充值成功");
                            // Chapter pay info is fetched again after a success. The failure path
                            // does the same, after showing any non-empty message.
                            activity.loadChapterInfo();
                        }

                        @Override
                        public void onPayFailure(@Nullable String message) {
                            if (!TextUtils.isEmpty(message)){
                                ToastUtils.showToast(activity.getApplication(), message);
                            }
                            activity.loadChapterInfo();
                        }
                    });
                }
            } else {
                if (data instanceof RechargeCommitEntity) {
                    RechargeCommitEntity entity = (RechargeCommitEntity) data;
                    Bundle bundle = new Bundle();
                    // The recharge URL goes under the "url" key.
                    bundle.putString("url", entity.getData().getRechargeUrl());
                    ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
                }
            }
        }
    }
}
