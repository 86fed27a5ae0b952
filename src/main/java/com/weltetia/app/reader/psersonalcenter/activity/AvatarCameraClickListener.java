/*
 * Click handler for the avatar dialog's camera option: it asks the owning activity to launch the
 * camera, then closes the avatar dialog.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class AvatarCameraClickListener implements View.OnClickListener {

    final PersonalCenterEditProfileActivity activity;

    AvatarCameraClickListener(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchCamera();
        activity.avatarDialog.dismiss();
    }
}
