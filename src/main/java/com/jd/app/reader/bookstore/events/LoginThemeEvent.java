package com.jd.app.reader.bookstore.events;

/**
 * Theme change after a login state change; fromLogin tells whether it came from the login screen.
 */
public class LoginThemeEvent {
    private final boolean fromLogin;

    public LoginThemeEvent(boolean fromLogin) {
        this.fromLogin = fromLogin;
    }

    public boolean isFromLogin() {
        return fromLogin;
    }
}
