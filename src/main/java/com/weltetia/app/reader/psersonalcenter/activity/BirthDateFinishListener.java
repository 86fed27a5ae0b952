/*
 * Confirm-button handler for the birth date picker. It reaches the activity's timePickerView
 * through the EditProfileViewBinder holder given at construction.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class BirthDateFinishListener implements View.OnClickListener {

    /**
     * The picker is looked up through the holder on each click, not cached here.
     */
    final EditProfileViewBinder holder;

    BirthDateFinishListener(EditProfileViewBinder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Calls returnData() then dismiss(); BirthDateCancelListener calls only dismiss().
        holder.activity.timePickerView.returnData();
        holder.activity.timePickerView.dismiss();
    }
}
