package com.weltetia.app.reader.psersonalcenter.repository;

import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;

/**
 * The lower part of the mine page (personal, team or campus entries); null detail = logged out.
 */
public interface MineLayoutView {
    void setUserInfo(PersonalCenterUserDetailInfoEntity userDetailInfoEntity);
}
