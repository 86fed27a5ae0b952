package com.weltetia.app.reader.data.entity.user;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of user/info.
 */
public class PersonalCenterMainPageResultEntity extends BaseEntity {

    private PersonalCenterUserDetailInfoEntity data;

    public PersonalCenterUserDetailInfoEntity getData() {
        return data;
    }

}
