/*
 * Opens the recently-read filter popup, building it first if needed, and turns the arrow icon from
 * 0 to 180 degrees. Taps are ignored while the list is refreshing.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class RecentlyReadFilterButtonListener implements View.OnClickListener {
    final PersonalCenterRecentlyReadListActivity activity;

    RecentlyReadFilterButtonListener(PersonalCenterRecentlyReadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.swipeRefreshLayout.isRefreshing()) {
            return;
        }

        activity.initFilterPopup();
        // initFilterPopup() builds filterPopup if needed, so it is non-null here.
        activity.filterPopup.show();
        // The running animation is cancelled and the rotation reset, so the arrow always ends at
        // 180 even if it is tapped mid-turn.
        activity.filterIconView.animate().cancel();
        activity.filterIconView.setRotation(0);
        activity.filterIconView.animate().rotationBy(180).start();
    }
}
