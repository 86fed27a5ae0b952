/*
 * Permission callback that opens the edit-profile photo dialog once the camera permission request
 * succeeds.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import com.weltetia.app.reader.tools.permission.PermissionCallback;

class CameraPermissionCallback implements PermissionCallback {
    final PersonalCenterEditProfileActivity activity;

    CameraPermissionCallback(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.showPhotoDialog();
    }

    /**
     * Does nothing, so only onSuccess leads to the photo dialog.
     */
    @Override
    public void onResult(int result) {
    }
}
