/*
 * Flips the list of today's book titles: a visible readTagLayout is collapsed, and a hidden one is
 * reopened. Reopening refills both title lines and relabels readHideView.
 */
package com.weltetia.app.reader.psersonalcenter.activitycenter;

import android.view.View;

class ToggleReadTagClickListener implements View.OnClickListener {

    final TodayReadShareActivity activity;

    ToggleReadTagClickListener(TodayReadShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.readTagLayout.getVisibility() == View.VISIBLE) {
            activity.updateReadTags(false);
        } else {
            activity.updateReadTags(true);
        }
    }
}
