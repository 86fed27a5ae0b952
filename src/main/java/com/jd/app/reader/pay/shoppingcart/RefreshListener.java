/*
 * Reloads the cart on a swipe-to-refresh gesture without the full loading overlay. onDataLoaded
 * stops the spinner afterwards.
 */
package com.jd.app.reader.pay.shoppingcart;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ShoppingCartActivity activity;
    RefreshListener(ShoppingCartActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.loadData(false);
    }
}
