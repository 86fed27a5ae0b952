/*
 * Handles the reply to a request for the next message page. On success the items are appended
 * through showMessages(false, ...), and on failure the adapter is told that the load failed.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotificationListResultEntity;
import com.weltetia.app.reader.psersonalcenter.event.NotificationListRequest;

class MessageListLoadMoreCallback extends NotificationListRequest.Callback {
    final PersonalCenterMessageListActivity activity;

    MessageListLoadMoreCallback(PersonalCenterMessageListActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PersonalCenterNotificationListResultEntity.DataBean dataBean) {
        if (activity.isDestroyedOrFinishing()) {
            return;
        }
        // Pull-to-refresh is re-enabled on success as well, before the items are added, and a null
        // response adds nothing.
        activity.refreshLayout.setEnabled(true);
        if (dataBean != null) {
            activity.showMessages(false, dataBean.getItems());
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        if (activity.isDestroyedOrFinishing()) {
            return;
        }
        // Pull-to-refresh comes back and the adapter offers a retry of the same page.
        activity.refreshLayout.setEnabled(true);
        activity.messageAdapter.loadMoreFail();
    }
}
