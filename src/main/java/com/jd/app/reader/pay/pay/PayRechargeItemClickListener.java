/*
 * Handles a tap on a recharge option. It marks the tapped position as selected, then starts a
 * recharge for that item with an amount of 0, so any failure toast reads as a recharge failure.
 */
package com.jd.app.reader.pay.pay;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.pay.entity.RechargeItemEntity;

class PayRechargeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PayActivity activity;

    PayRechargeItemClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        activity.updateRechargeSelection(position);
        RechargeItemEntity entity = activity.rechargeItems.get(position);
        activity.startRecharge(entity, 0L);
    }
}
