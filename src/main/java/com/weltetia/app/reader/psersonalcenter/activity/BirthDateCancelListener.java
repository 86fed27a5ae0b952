package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class BirthDateCancelListener implements View.OnClickListener {
    final EditProfileViewBinder holder;

    BirthDateCancelListener(EditProfileViewBinder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Calls only dismiss(), unlike BirthDateFinishListener, which calls returnData() first.
        holder.activity.timePickerView.dismiss();
    }
}
