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

    public void setData(LoginInfoEntity data) {
        this.data = data;
    }

    public static class LoginInfoEntity {

        private String ghostPin;
        private String teamId;

        public String getGhostPin() {
            return ghostPin;
        }

        public void setGhostPin(String ghostPin) {
            this.ghostPin = ghostPin;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }
    }
}
