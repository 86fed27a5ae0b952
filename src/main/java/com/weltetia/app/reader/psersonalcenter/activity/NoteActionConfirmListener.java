package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class NoteActionConfirmListener implements View.OnClickListener {
    final EditProfileViewBinder holder;

    NoteActionConfirmListener(EditProfileViewBinder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Calls only b(), unlike the reset listener, which calls k() first.
        holder.activity.timePickerView.b();
    }
}
