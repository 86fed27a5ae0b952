/*
 * Handles the reply to a request for the next notification page. On success the items are appended
 * with onNotificationsLoaded(false, ...), and on error the adapter's load-more failure state is
 * set.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotificationListResultEntity;
import com.weltetia.app.reader.psersonalcenter.event.NotificationListRequest;

class NotificationListLoadMoreCallback extends NotificationListRequest.Callback {
    final PersonalCenterNotificationListActivity activity;

    NotificationListLoadMoreCallback(PersonalCenterNotificationListActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PersonalCenterNotificationListResultEntity.DataBean dataBean) {
        if (activity.isDestroyedOrFinishing()) {
            return;
        }
        // Refresh is re-enabled before the items are added, and the response must be non-null
        // because getItems is called on it directly.
        activity.swipeRefreshLayout.setEnabled(true);
        activity.onNotificationsLoaded(false, dataBean.getItems());
    }

    @Override
    public void onFail(int errorCode, String msg) {
        if (activity.isDestroyedOrFinishing()) {
            return;
        }
        // Pull-to-refresh comes back and the adapter offers a retry of the same page.
        activity.swipeRefreshLayout.setEnabled(true);
        activity.adapter.loadMoreFail();
    }
}
