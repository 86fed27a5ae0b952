/*
 * Handles the reply to the cart-delete request sent from VipConfirmListener. On success it redraws
 * the cart from the returned data. It also broadcasts the removed product ids on the event bus so
 * shelf views can update. On failure it shows the activity's network-error view.
 */
package com.jd.app.reader.pay.shoppingcart;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.ShoppingCartEntity;
import com.jd.app.reader.pay.shoppingcart.event.DeleteCartEvent;
import com.weltetia.app.reader.tools.event.BookShelfEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class DeleteCallback extends DeleteCartEvent.DeleteCartCallback {

    final VipConfirmListener dialogListener;
    /**
     * String product ids sent in the delete request, kept so they can be announced after the
     * server confirms.
     */
    final List removedIds;

    DeleteCallback(VipConfirmListener dialogListener, LifecycleOwner owner, List removedIds) {
        super(owner);
        this.dialogListener = dialogListener;
        this.removedIds = removedIds;
    }

    @Override
    public void onSuccess(ShoppingCartEntity entity) {
        // Passes false as showLoading, so the price refresh that follows runs without the loading
        // overlay.
        dialogListener.activity.onDataLoaded(entity, false);
        EventBus.getDefault().post(new BookShelfEvent(removedIds.toArray()));
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        dialogListener.activity.showNetworkError();
    }
}
