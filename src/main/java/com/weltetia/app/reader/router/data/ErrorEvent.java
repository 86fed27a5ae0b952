package com.weltetia.app.reader.router.data;

/**
 * A failed request: its error code and message.
 */
public class ErrorEvent {
    private final int code;
    private final String message;

    public ErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
