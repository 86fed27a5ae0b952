/*
 * Reacts to a successful auto-buy toggle request by updating the matching book in
 * activity.autoBuyList and redrawing the adapter. It stores the row position and the new value at
 * construction time. Its failure handler changes nothing.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.pay.AutoBuyBookInfoEntity;
import com.weltetia.app.reader.router.action.pay.autobuyswitch.SetAutoBuyCallback;

class AutoBuySwitchCallback extends SetAutoBuyCallback {

    final BuySettingActivity activity;

    final int position;

    final boolean autoBuy;

    AutoBuySwitchCallback(BuySettingActivity activity, LifecycleOwner lifecycleOwner, int position, boolean autoBuy) {
        super(lifecycleOwner);
        this.activity = activity;
        this.position = position;
        this.autoBuy = autoBuy;
    }

    @Override
    public void onSuccess(Void entity) {

        // Each guard makes the callback return quietly if the list is gone or the stored position
        // no longer indexes a book, instead of throwing.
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

        // The local flag changes only after the request succeeds, so a failed request leaves the
        // displayed state as it was.
        item.setAutoBuy(autoBuy);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(int errorId, String errorMsg) {

    }
}
