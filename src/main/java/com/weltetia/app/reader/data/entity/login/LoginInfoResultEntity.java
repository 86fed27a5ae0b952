package com.weltetia.app.reader.data.entity.login;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of the campus login.
 */
public class LoginInfoResultEntity extends BaseEntity {

    private LoginInfoEntity data;

    public LoginInfoEntity getData() {
        return data;
    }

    public static class LoginInfoEntity {

        private String ghostPin;
        private String teamId;

        public String getGhostPin() {
            return ghostPin;
        }

        public String getTeamId() {
            return teamId;
        }

    }
}
