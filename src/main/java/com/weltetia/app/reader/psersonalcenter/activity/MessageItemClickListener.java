/*
 * Opens the target of a tapped message through JumpRouter, then clears the item's new flag and
 * redraws its row.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotificationListResultEntity;
import com.weltetia.app.reader.router.jump.JumpRouter;

class MessageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PersonalCenterMessageListActivity activity;

    MessageItemClickListener(PersonalCenterMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PersonalCenterNotificationListResultEntity.DataBean.ItemsBean data = activity.messageAdapter.getItem(position);
        // getItem found nothing at this position, so nothing is opened or changed.
        if (data == null) {
            return;
        }
        JumpRouter.handleJumpType(activity, data.getJumpType(), data.getParam());
        if (data.isNewMsg()) {
            data.setNewMsg(false);
            // The row redrawn is one past the data position, so tapping item 0 redraws adapter row
            // 1.
            activity.messageAdapter.notifyItemChanged(position + 1);
        }
    }
}
