/*
 * Sex choice handler with the same body as SexFemaleClickListener. Which value is set depends only
 * on the TextView passed in.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;
import android.widget.TextView;

class SexMaleClickListener implements View.OnClickListener {

    final PersonalCenterEditProfileActivity activity;

    /**
     * The text is read on each click, not copied at construction.
     */
    final TextView textView;

    SexMaleClickListener(PersonalCenterEditProfileActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        activity.setSex(textView.getText().toString());
        activity.sexDialog.dismiss();
    }
}
