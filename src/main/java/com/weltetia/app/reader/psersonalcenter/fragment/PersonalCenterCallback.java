package com.weltetia.app.reader.psersonalcenter.fragment;

import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.psersonalcenter.view.ProfileUpdateListener;

class PersonalCenterCallback implements ProfileUpdateListener {

  final PersonalCenterFragment fragment;

  PersonalCenterCallback(PersonalCenterFragment fragmentRef) {
    fragment = fragmentRef;
  }

  @Override
  public void onUserInfoLoaded(PersonalCenterUserDetailInfoEntity userInfoEntity) {
    fragment.updateUserInfo(userInfoEntity);
  }

  @Override
  public void onUserInfoLoadFailed(int errorCode, String msg) {
    fragment.updateUserInfo(fragment.userInfoProvider.getUserDetail());
  }
}
