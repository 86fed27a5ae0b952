/*
 * Click handler that only closes the avatar dialog. The camera and gallery listeners also close
 * it, but only after acting.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class ProfileDismissListener implements View.OnClickListener {

    final PersonalCenterEditProfileActivity activity;

    ProfileDismissListener(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.avatarDialog.dismiss();
    }
}
