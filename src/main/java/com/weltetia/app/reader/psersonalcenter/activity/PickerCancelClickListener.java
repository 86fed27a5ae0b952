package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

/**
 * The birthday picker's cancel button: closes the picker without a date.
 */
class PickerCancelClickListener implements View.OnClickListener {
    final EditProfileViewBinder binder;

    PickerCancelClickListener(EditProfileViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.activity.timePickerView.dismiss();
    }
}
