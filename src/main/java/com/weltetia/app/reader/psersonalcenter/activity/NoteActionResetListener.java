package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class NoteActionResetListener implements View.OnClickListener {

    final EditProfileViewBinder holder;

    NoteActionResetListener(EditProfileViewBinder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Calls k() then b(), in that order; the confirm listener calls only b().
        holder.activity.timePickerView.k();
        holder.activity.timePickerView.b();
    }
}
