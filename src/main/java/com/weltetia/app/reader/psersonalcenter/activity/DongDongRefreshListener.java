/*
 * Restarts the order list from the first page on a pull-to-refresh.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class DongDongRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PersonalDongDongActivity activity;

    DongDongRefreshListener(PersonalDongDongActivity personalDongDongActivity) {
        this.activity = personalDongDongActivity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        // The page is reset and the old rows are cleared before loading, so the refreshed list is
        // rebuilt from page 1 alone.
        this.activity.page = 1;
        this.activity.items.clear();
        this.activity.loadOrders(true);
    }
}
