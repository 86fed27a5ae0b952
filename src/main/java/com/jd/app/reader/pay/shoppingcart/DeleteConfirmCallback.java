/*
 * Receives the result of the delete started from the confirm dialog. On success it hands the
 * rebuilt cart to the activity and posts a ShoppingCartDeleteEvent listing the items that were
 * sent for deletion; on failure it shows the network error.
 */
package com.jd.app.reader.pay.shoppingcart;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.ShoppingCartEntity;
import com.jd.app.reader.pay.shoppingcart.event.DeleteCartEvent;
import com.weltetia.app.reader.tools.event.ShoppingCartDeleteEvent;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

class DeleteConfirmCallback extends DeleteCartEvent.DeleteCartCallback {
    final DeleteConfirmListener listener;

    DeleteConfirmCallback(DeleteConfirmListener listener, LifecycleOwner owner) {
        super(owner);
        this.listener = listener;
    }

    @Override
    public void onSuccess(ShoppingCartEntity data) {
        // data is null when DeleteCartNetCallback could not get a usable cart, since it reports
        // those cases through onSuccess as well.
        listener.activity.onDataLoaded(data, false);
        EventBus.getDefault()
                .post(new ShoppingCartDeleteEvent(Arrays.asList(listener.items)));

    }

    @Override
    public void onFail(int errorCode, String message) {
        listener.activity.showNetworkError();
    }
}
