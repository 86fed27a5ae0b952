/*
 * Announces a login-state change under its tag; it declares no callback subclass, and status is a
 * public field also readable through getStatus.
 */
package com.weltetia.app.reader.router.event.login;

import com.weltetia.app.reader.router.data.RouterEvent;

public class UserStatusChangeEvent extends RouterEvent {

    public enum UserStatus {
        USER_FIRST_LOGIN,
        USER_LOGIN_CHANGE,
        USER_AUTO_LOGIN,
        USER_SIGN_OUT,
        USER_CHANGE_LIBRARY
    }

    public UserStatusChangeEvent(UserStatus status) {
        this.status = status;
    }

    public UserStatus status;

    public UserStatus getStatus() {
        return status;
    }

    @Override
    public String getTag() {
        return "/main/UserStatusChangeEvent";
    }
}
