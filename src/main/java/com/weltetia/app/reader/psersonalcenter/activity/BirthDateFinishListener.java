package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class BirthDateFinishListener implements View.OnClickListener {

    final EditProfileViewBinder holder;

    BirthDateFinishListener(EditProfileViewBinder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Calls k() then b(), in that order; BirthDateCancelListener calls only b().
        holder.activity.timePickerView.k();
        holder.activity.timePickerView.b();
    }
}
