package com.weltetia.app.reader.tools.event;

/**
 * The account was signed in on another device; this one is signed out.
 */
public class KickOutEvent {
    private String message;

    public KickOutEvent(String message) {
        this.message = message;
    }

    /** The server's message shown to the user. */
    public String getMessage() {
        return message;
    }
}
