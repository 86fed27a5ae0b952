package com.weltetia.app.reader.tools.event;

/**
 * A message from the server to show (code, text).
 */
public class ShowMessageEvent {
    private int code;
    private String message;

    public ShowMessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
