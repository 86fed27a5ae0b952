/*
 * Receives the user-detail load result for the edit-profile screen and shows either the fresh
 * detail or the repository's stored detail.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.psersonalcenter.view.ProfileUpdateListener;

class ProfileLoadCallback implements ProfileUpdateListener {
    final PersonalCenterEditProfileActivity activity;

    ProfileLoadCallback(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserDetailLoaded(PersonalCenterUserDetailInfoEntity info) {
        // userInfo is assigned only on success, before the detail is displayed.
        activity.userInfo = info;
        activity.displayUserInfo(info);
    }

    @Override
    public void onUserDetailLoadFailed(int errorCode, String msg) {
        // On failure userInfo is left as it was, and the repository's stored detail is displayed
        // instead.
        activity.displayUserInfo(activity.userRepository.getUserDetail());
    }
}
