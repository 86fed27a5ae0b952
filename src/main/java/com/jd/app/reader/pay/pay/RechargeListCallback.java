/*
 * Result handler for the recharge option list. It fills the activity's list and refreshes its
 * adapter. A null list and a failed request show the same retry toast.
 */
package com.jd.app.reader.pay.pay;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.RechargeItemEntity;
import com.jd.app.reader.pay.pay.event.GetRechargeItemEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;

class RechargeListCallback extends GetRechargeItemEvent.GetRechargeItemEventCallback {
    final PayNetNovelActivity activity;

    RechargeListCallback(PayNetNovelActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<RechargeItemEntity> data) {
        if (data != null) {
            // The list is cleared and refilled in place rather than replaced, because
            // `rechargeAdapter` is refreshed by `notifyDataSetChanged` and shows the activity's
            // `rechargeItems`.
            activity.rechargeItems.clear();
            activity.rechargeItems.addAll(data);
            activity.rechargeAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "充值失败，请重试");
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), "充值失败，请重试");
    }
}
