package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

/**
 * The birthday picker's finish button: hands the chosen date to BirthDateSelectListener and
 * closes the picker.
 */
class PickerFinishClickListener implements View.OnClickListener {
    final EditProfileViewBinder binder;

    PickerFinishClickListener(EditProfileViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.activity.timePickerView.returnData();
        binder.activity.timePickerView.dismiss();
    }
}
