/*
 * Hooks the order page's swipe-to-refresh gesture to a reload of the order list, passing false
 * where the error-view retry passes true.
 */
package com.jd.app.reader.pay.pay;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class OrderCommitRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrderCommitActivity activity;

    OrderCommitRefreshListener(OrderCommitActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh() {
        this.activity.loadOrderList(false);
    }
}
