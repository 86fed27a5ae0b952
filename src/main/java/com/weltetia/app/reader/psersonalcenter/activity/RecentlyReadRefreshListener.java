package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Handles a pull-to-refresh on the recently-read list. It checks the network first, and stops the
 * spinner right away when offline.
 */
class RecentlyReadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PersonalCenterRecentlyReadListActivity activity;

    RecentlyReadRefreshListener(PersonalCenterRecentlyReadListActivity personalCenterRecentlyReadListActivity) {
        this.activity = personalCenterRecentlyReadListActivity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        if (!this.activity.checkNetwork()) {
            // Without this, the spinner would keep turning, because no load starts and no callback
            // would stop it.
            this.activity.swipeRefreshLayout.setRefreshing(false);
        } else {
            // The true flag marks this as a refresh load. The spinner is stopped later by
            // RecentlyReadListCallback.
            this.activity.loadRecords(true);
        }
    }
}
