/*
 * Loads the next recently-read page when the adapter asks, but only if the activity's canLoadMore
 * allows it; otherwise the request is dropped.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class RecentlyReadLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final PersonalCenterRecentlyReadListActivity activity;

    RecentlyReadLoadMoreListener(PersonalCenterRecentlyReadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!activity.canLoadMore()) {
            return;
        }
        activity.requestData();
    }
}
