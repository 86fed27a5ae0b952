/*
 * Opens the target of a tapped notification through JumpRouter, then clears its new flag and
 * redraws its row.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotificationListResultEntity;
import com.weltetia.app.reader.router.jump.JumpRouter;

class NotificationItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PersonalCenterNotificationListActivity activity;

    NotificationItemClickListener(PersonalCenterNotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PersonalCenterNotificationListResultEntity.DataBean.ItemsBean data = activity.adapter.getItem(position);
        // No item at this position means no jump and no change.
        if (data == null) {
            return;
        }
        JumpRouter.handleJumpType(activity, data.getJumpType(), data.getParam());
        if (data.isNewMsg()) {
            data.setNewMsg(false);
            // Data positions leave out header views, so the header count is added: with one
            // header, item 2 is adapter row 3.
            activity.adapter.notifyItemChanged(position + activity.adapter.getHeaderLayoutCount());
        }
    }
}
