/*
 * Pull-to-refresh on the magazine list reloads from the first page when the network check passes.
 * Otherwise it stops the refresh spinner at once.
 */
package com.jd.app.reader.bookstore;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class MagazineRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final InnerMagazineListActivity activity;

    MagazineRefreshListener(InnerMagazineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.checkNetwork()) {
            activity.loadPage(true);
        } else {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
