/*
 * On click, switches the player between playing and paused, then notifies the status listener, if
 * one is set.
 */
package com.weltetia.app.reader.res.views;

import android.view.View;

// toggle play/pause
class ToggleClickListener implements View.OnClickListener {
    final PlayerStatusSuspendedView view;

    ToggleClickListener(PlayerStatusSuspendedView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // 当前状态是停止(0)或暂停(2)时切换为播放(1)，否则切换为暂停(2)
        view.setStatus(view.mStatus == 0 || view.mStatus == 2 ? 1 : 2);
        // The listener is notified after setStatus, so it gets mStatus as it stands after the
        // change; a status of 1, or any code other than 0 and 2, becomes 2.
        if (view.mOnStatusChangedListener != null)
            view.mOnStatusChangedListener.onStatusChanged(view.mStatus);
    }
}
