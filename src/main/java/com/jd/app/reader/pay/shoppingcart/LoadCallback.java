/*
 * Receives the cart-detail response from ShoppingCartActivity.loadData. It forwards the data to
 * onDataLoaded, or shows the network-error view on failure.
 */
package com.jd.app.reader.pay.shoppingcart;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.entity.ShoppingCartEntity;
import com.jd.app.reader.pay.shoppingcart.event.GetCartDetailEvent;

class LoadCallback extends GetCartDetailEvent.GetCartDetailCallback {

    final ShoppingCartActivity activity;
    /**
     * Carried through to onDataLoaded, so the price request that follows uses the same
     * loading-overlay choice as the original load.
     */
    final boolean showLoading;

    LoadCallback(ShoppingCartActivity activity, LifecycleOwner owner, boolean showLoading) {
        super(owner);
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(ShoppingCartEntity shoppingCart) {
        activity.onDataLoaded(shoppingCart, showLoading);
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        activity.showNetworkError();
    }
}
