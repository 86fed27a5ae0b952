/*
 * Applies a full notification list load. Unless the activity is going away, it clears the kept
 * items, stops the refresh spinner, and then shows either the first page with its page count or
 * the no-data state. A failed request stops the spinner and shows the no-network state.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotificationListResultEntity;
import com.weltetia.app.reader.psersonalcenter.event.NotificationListRequest;
import com.weltetia.app.reader.res.views.EmptyLayout;

class NotificationListDataCallback extends NotificationListRequest.Callback {
    final PersonalCenterNotificationListActivity activity;

    NotificationListDataCallback(PersonalCenterNotificationListActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PersonalCenterNotificationListResultEntity.DataBean dataBean) {
        if (activity.isDestroyedOrFinishing()) {
            return;
        }
        if (activity.getItems() != null) {
            activity.getItems().clear();
        }
        activity.swipeRefreshLayout.setRefreshing(false);

        // dataBean must be non-null here. A page has data when it has items or a positive total,
        // and a total of 0 with an empty list gives the no-data page.
        if ((dataBean.getItems() != null && dataBean.getItems().size() > 0) || dataBean.getTotal() > 0) {
            activity.setTotalCount(dataBean.getTotalPage());
            activity.onNotificationsLoaded(true, dataBean.getItems());
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        } else {
            activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.nodata_image_review,
                    "暂时还没有消息");
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        if (activity.isDestroyedOrFinishing()) {
            return;
        }
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }
}
