/*
 * Click handler for the avatar dialog's gallery option: it calls the activity's pickImage, then
 * closes the avatar dialog.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class AvatarGalleryClickListener implements View.OnClickListener {

    final PersonalCenterEditProfileActivity activity;

    AvatarGalleryClickListener(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickImage();
        activity.avatarDialog.dismiss();
    }
}
