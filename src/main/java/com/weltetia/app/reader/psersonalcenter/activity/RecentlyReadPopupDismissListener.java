/*
 * When the filter popup closes, the arrow goes from 180 to 360 degrees, which looks the same as 0,
 * and the next open resets it to 0.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.widget.PopupWindow;

class RecentlyReadPopupDismissListener implements PopupWindow.OnDismissListener {
    final PersonalCenterRecentlyReadListActivity activity;

    RecentlyReadPopupDismissListener(PersonalCenterRecentlyReadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.filterIconView.animate().cancel();
        activity.filterIconView.setRotation(180);
        activity.filterIconView.animate().rotationBy(180).start();
    }
}
