/*
 * Keeps the edit-profile bottom-sheet dialogs sized to match the system bars. On each system UI
 * visibility change, it resizes the sex and avatar dialogs and passes whether the navigation bar
 * is showing.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import com.weltetia.app.reader.res.views.customview.MyBottomSheetDialog;

class EditProfileUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    final PersonalCenterEditProfileActivity activity;

    EditProfileUiVisibilityListener(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // A clear HIDE_NAVIGATION bit means the navigation bar is visible, so true is passed. A
        // set bit passes false.
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            MyBottomSheetDialog dialog = activity.sexDialog;
            // Either dialog may not be created yet, so each one is null-checked separately.
            if (dialog != null) {
                dialog.updateWindowSize(true);
            }
            if (activity.avatarDialog != null) {
                activity.avatarDialog.updateWindowSize(true);
            }
        } else {
            MyBottomSheetDialog dialog = activity.sexDialog;
            if (dialog != null) {
                dialog.updateWindowSize(false);
            }
            if (activity.avatarDialog != null) {
                activity.avatarDialog.updateWindowSize(false);
            }
        }
    }
}
