package com.weltetia.app.reader.psersonalcenter.repository;

import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;

/**
 * Where the personal centre reads the signed-in state and the locally held user detail.
 */
public interface UserDataSource {
    boolean isLoggedIn();

    PersonalCenterUserDetailInfoEntity getUserDetail();

    String getUserId();
}
