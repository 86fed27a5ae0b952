/*
 * Fills PayActivity's recharge options from the server and marks at most one of them as
 * recommended. A null list or a failure shows the recharge-failed toast and keeps the old items.
 * Otherwise the list is replaced, and if the current pay data is valid with result code 0, the
 * first item worth more than the amount still owed is flagged. The adapter is refreshed after
 * every non-null result, including when no recommendation was computed.
 */
package com.jd.app.reader.pay.pay;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.RechargeItemEntity;
import com.jd.app.reader.pay.pay.event.GetRechargeItemEvent;
import com.weltetia.app.reader.data.entity.pay.PublishPayEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;

class PayRechargeListCallback extends GetRechargeItemEvent.GetRechargeItemEventCallback {
    final PayActivity activity;

    PayRechargeListCallback(PayActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }


    @Override
    public void onSuccess(List<RechargeItemEntity> result) {
        if (result == null) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "充值失败，请重试");
            return;
        }

        activity.rechargeItems.clear();
        activity.rechargeItems.addAll(result);

        if (activity.payEntity != null && activity.payEntity.getResultCode() == 0 && activity.payEntity.getData() != null) {
            PublishPayEntity.DataBean dataBean = activity.payEntity.getData();

            if (!CollectionUtils.isEmptyCollection(activity.rechargeItems)) {
                // When no recharge is needed the threshold is 0, so the first item with any value
                // is recommended.
                long amountToPay = dataBean.isNeedRecharge() ? dataBean.getNeedRechargeCount() : 0L;
                // only the first item that covers the amount to pay is recommended
                boolean hasRecommend = true;
                for (RechargeItemEntity rechargeItem : activity.rechargeItems) {
                    // The yuedou plus voucher amounts must strictly exceed the amount owed. With
                    // 100 owed and items 50+0, 80+30 and 200+0, only the second (110) is flagged,
                    // and an item worth exactly 100 would not be.
                    if (rechargeItem.getDataBean().getYuedouAmount() + rechargeItem.getDataBean().getVoucherAmount() > amountToPay && hasRecommend) {
                        rechargeItem.setRecommend(true);
                        hasRecommend = false;
                    } else {
                        rechargeItem.setRecommend(false);
                    }
                }
            }

        }

        activity.rechargeAdapter.notifyDataSetChanged();
    }


    @Override
    public void onFail(int errorCode, String errorMsg) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), "充值失败，请重试");
    }
}
