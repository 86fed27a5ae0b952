package com.jd.app.reader.login.jdlogin;

import com.weltetia.app.reader.tools.event.EventBase;

/**
 * Carries the sign-in token handed back by the vendor's shopping app to the login screen.
 */
public class JdLoginResultEvent extends EventBase {

    private final String token;

    public JdLoginResultEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
