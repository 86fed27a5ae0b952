/*
 * On click, sets the player status to 0 and then notifies the status listener, if one is set, with
 * mStatus as read after setStatus.
 */
package com.weltetia.app.reader.res.views;

import android.view.View;

// stop click listener
class StopClickListener implements View.OnClickListener {
    final PlayerStatusSuspendedView view;

    StopClickListener(PlayerStatusSuspendedView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setStatus(0);
        if (view.mOnStatusChangedListener != null)
            view.mOnStatusChangedListener.onStatusChanged(view.mStatus);
    }
}
