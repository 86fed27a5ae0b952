package com.weltetia.app.reader.data.entity.login;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of the campus sign-up.
 */
public class SignUpResultEntity extends BaseEntity {

    private LoginInfoResultEntity.LoginInfoEntity data;

    public LoginInfoResultEntity.LoginInfoEntity getData() {
        return data;
    }

}
