/*
 * When the adapter asks for more rows, this calls the activity's requestData without any check of
 * its own, unlike the recently-read listener.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class NotificationListLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final PersonalCenterNotificationListActivity activity;

    NotificationListLoadMoreListener(PersonalCenterNotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.requestData();
    }
}
