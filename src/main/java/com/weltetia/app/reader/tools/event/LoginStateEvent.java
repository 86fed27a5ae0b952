package com.weltetia.app.reader.tools.event;

/**
 * The sign-in state changed.
 */
public class LoginStateEvent {
    private boolean login;

    public LoginStateEvent() {
    }

    public LoginStateEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
