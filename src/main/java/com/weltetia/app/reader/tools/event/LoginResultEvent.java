package com.weltetia.app.reader.tools.event;

/**
 * Result of a sign-in.
 */
public class LoginResultEvent {
    private int code;
    private String message;

    public LoginResultEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
