/*
 * Reacts to contentEdit gaining or losing focus by switching its hint color and asking the
 * activity to refresh the counter and tip.
 */
package com.weltetia.app.reader.psersonalcenter.activitycenter;

import android.view.View;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.tools.base.BaseApplication;

class EditFocusChangeListener implements View.OnFocusChangeListener {
    final TodayReadShareActivity activity;

    EditFocusChangeListener(TodayReadShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.contentEdit.setHintTextColor(BaseApplication.getJDApplication().getResources().getColor(R.color.divider_line));
        } else {
            activity.contentEdit.setHintTextColor(BaseApplication.getJDApplication().getResources().getColor(R.color.color_8a7a66));
        }

        // Runs on both gain and loss, so a focused empty field shows "0/140" and an unfocused
        // empty one shows the write tip again.
        activity.updateWordCount(hasFocus);
    }
}
