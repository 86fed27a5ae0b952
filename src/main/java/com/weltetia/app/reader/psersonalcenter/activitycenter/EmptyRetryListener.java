/*
 * Retry action of the activity's error view: it requests today's reading data again, which
 * switches the view to its loading state first.
 */
package com.weltetia.app.reader.psersonalcenter.activitycenter;

import com.weltetia.app.reader.res.views.EmptyLayout;

class EmptyRetryListener implements EmptyLayout.OnErrorClickListener {
    final TodayReadShareActivity activity;

    EmptyRetryListener(TodayReadShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        activity.loadTodayReadData();
    }
}
