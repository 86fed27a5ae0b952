/*
 * Long-click listener that copies the account text shown on the edit-profile screen to the
 * clipboard and consumes the long press.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class ProfileLongClickListener implements View.OnLongClickListener {
    final PersonalCenterEditProfileActivity activity;

    ProfileLongClickListener(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.copyToClipboard(activity.accountTv.getText().toString());
        return true;
    }
}
