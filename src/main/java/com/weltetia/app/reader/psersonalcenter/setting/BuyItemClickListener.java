/*
 * Turns a tap on an auto-buy row into a request that flips that book's auto-buy setting, through
 * BuySettingActivity.requestAutoBuyUpdate.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.data.entity.pay.AutoBuyBookInfoEntity;

class BuyItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final BuySettingActivity activity;

    BuyItemClickListener(BuySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // These checks skip the tap when the list is not loaded or the position is outside its
        // items.
        if (activity.autoBuyList == null) {
            return;
        }

        if (activity.autoBuyList.getData() == null) {
            return;
        }

        if (activity.autoBuyList.getData().getItems() == null) {
            return;
        }

        if (position < 0 || position >= activity.autoBuyList.getData().getItems().size()) {
            return;
        }

        AutoBuyBookInfoEntity item = activity.autoBuyList.getData().getItems().get(position);

        //更新自动购买开关
        activity.requestAutoBuyUpdate(position, item.getEbookId(), !item.isAutoBuy());
    }
}
