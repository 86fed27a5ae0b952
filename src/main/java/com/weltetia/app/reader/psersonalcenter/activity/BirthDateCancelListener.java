package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class BirthDateCancelListener implements View.OnClickListener {
    final EditProfileViewBinder holder;

    BirthDateCancelListener(EditProfileViewBinder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Calls only b(), unlike BirthDateFinishListener, which calls k() first.
        holder.activity.timePickerView.b();
    }
}
