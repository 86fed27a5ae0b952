/*
 * Applies the result of a message list request to the activity: it updates the new-message marks
 * and then shows the first page or the no-data state, and a failure shows the no-network state.
 * The append flag chooses between a fresh load, which clears the kept items and sets the page
 * count, and an appended load, which only updates the marks here. Each callback first returns if
 * the activity is being destroyed or finishing.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotificationListResultEntity;
import com.weltetia.app.reader.psersonalcenter.event.NotificationListRequest;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.util.StringUtils;

class MessageListDataCallback extends NotificationListRequest.Callback {
    final PersonalCenterMessageListActivity activity;
    /**
     * When true, the existing items are kept and the items in the response are not passed to
     * showMessages here.
     */
    final boolean append;

    MessageListDataCallback(PersonalCenterMessageListActivity activity, LifecycleOwner owner, boolean append) {
        super(owner);
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void onSuccess(PersonalCenterNotificationListResultEntity.DataBean dataBean) {
        if (activity.isDestroyedOrFinishing()) {
            return;
        }

        // For a non-append load the loaded messages are cleared, and the refresh spinner stops before the response is examined.
        if (!append && activity.getMessageItems() != null) {
            activity.getMessageItems().clear();
        }
        activity.refreshLayout.setRefreshing(false);

        if (dataBean != null) {
            // The mark text is replaced only when newDesc is non-empty, so otherwise the previous
            // text stays.
            if (dataBean.isHaveNew()) {
                activity.systemMessageNewMark.setVisibility(View.VISIBLE);
                activity.systemMessageOpenMark.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(dataBean.getNewDesc())) {
                    activity.systemMessageOpenMark.setText(dataBean.getNewDesc());
                }
            } else {
                activity.systemMessageNewMark.setVisibility(View.GONE);
                activity.systemMessageOpenMark.setVisibility(View.GONE);
            }

            // A page counts as having data when it has items or a positive total, so a page with
            // zero items and a total of 3 still hides the empty layout on a fresh load.
            if ((dataBean.getItems() != null && dataBean.getItems().size() > 0) || dataBean.getTotal() > 0) {
                if (!append) {
                    activity.setTotalCount(dataBean.getTotalPage());
                    activity.showMessages(true, dataBean.getItems());
                    activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
                }
            } else {
                activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.nodata_image_review,
                        "暂时还没有消息");
            }
        } else {
            // A null response is handled the same way as an empty one.
            activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.nodata_image_review,
                    "暂时还没有消息");
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        if (activity.isDestroyedOrFinishing()) {
            return;
        }
        activity.refreshLayout.setRefreshing(false);
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }
}
