/*
 * Passes user-detail load results from the presenter to the fragment's updateUserInfo.
 */
package com.weltetia.app.reader.psersonalcenter.fragment;

import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.psersonalcenter.view.ProfileUpdateListener;

class PersonalCenterCallback implements ProfileUpdateListener {

  final PersonalCenterFragment fragment;

  PersonalCenterCallback(PersonalCenterFragment fragmentRef) {
    fragment = fragmentRef;
  }

  @Override
  public void onUserDetailLoaded(PersonalCenterUserDetailInfoEntity userInfoEntity) {
    fragment.updateUserInfo(userInfoEntity);
  }

  /**
   * Ignores the error code and message and renders whatever the provider's getUserDetail returns;
   * a null result shows the logged-out view.
   */
  @Override
  public void onUserDetailLoadFailed(int errorCode, String msg) {
    fragment.updateUserInfo(fragment.userInfoProvider.getUserDetail());
  }
}
