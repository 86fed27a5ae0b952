/*
 * Clicking the edit area moves focus to contentEdit and opens the soft keyboard. The focus change
 * then runs EditFocusChangeListener, which shows the counter.
 */
package com.weltetia.app.reader.psersonalcenter.activitycenter;

import android.view.View;

import com.weltetia.app.reader.tools.util.KeyboardUtils;

class EditClickListener implements View.OnClickListener {
    final TodayReadShareActivity activity;
    EditClickListener(TodayReadShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.contentEdit.requestFocus();
        KeyboardUtils.showSoftInput(activity.contentEdit, activity);
    }
}
