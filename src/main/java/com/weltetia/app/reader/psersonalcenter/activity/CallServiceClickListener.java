/*
 * Click listener that hands a fixed service number to the about screen's dialPhone method whenever
 * the view is clicked.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class CallServiceClickListener implements View.OnClickListener {
    final PersonalCenterAppAboutActivity activity;

    CallServiceClickListener(PersonalCenterAppAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialPhone("4000000000");
    }
}
