package com.weltetia.app.reader.psersonalcenter.view;

import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;

/**
 * The view side of PersonalCenterPresenter: told when the user detail arrives or fails.
 */
public interface ProfileUpdateListener {
    void onUserDetailLoaded(PersonalCenterUserDetailInfoEntity userInfoEntity);

    void onUserDetailLoadFailed(int errorCode, String msg);
}
