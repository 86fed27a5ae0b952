/*
 * A pull-to-refresh gesture reloads the notification list through loadNotifications(true), and the
 * activity handles all the resulting state.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class NotificationListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PersonalCenterNotificationListActivity activity;

    NotificationListRefreshListener(PersonalCenterNotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadNotifications(true);
    }
}
