package com.weltetia.app.reader.tools.event;

/**
 * A push message asks for a jump.
 */
public class PushJumpEvent {
    private int pushType;
    private String message;

    public PushJumpEvent(int pushType, String message) {
        this.pushType = pushType;
        this.message = message;
    }

    public int getPushType() {
        return pushType;
    }

    public String getMessage() {
        return message;
    }
}
