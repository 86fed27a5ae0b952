package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class ProfileFirstActionListener implements View.OnClickListener {

    final PersonalCenterEditProfileActivity activity;

    ProfileFirstActionListener(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Camera option: starts the camera, then closes the avatar dialog.
        activity.launchCamera();
        activity.avatarDialog.dismiss();
    }
}
