/*
 * Click handler for recharge options. It marks the tapped position as selected, then starts an
 * order for the item at that position.
 */
package com.jd.app.reader.pay.pay;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.pay.entity.RechargeItemEntity;

class RechargeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PayNetNovelActivity activity;

    RechargeItemClickListener(PayNetNovelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Selection is marked before the order request, and the item is read from the list the
        // adapter displays.
        activity.selectRechargeItem(position);
        RechargeItemEntity entity = activity.rechargeItems.get(position);
        activity.createRechargeOrder(entity);
    }
}
