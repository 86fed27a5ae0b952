/*
 * Closes TodayReadShareActivity when clicked; initViews attaches it only to closeLayout.
 */
package com.weltetia.app.reader.psersonalcenter.activitycenter;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final TodayReadShareActivity activity;
    FinishClickListener(TodayReadShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
