package com.weltetia.app.reader.tools.event;

/**
 * Result of an account page (sign-in, VIP purchase) opened from a web page.
 */
public class AccountEvent {
    private String tag;
    private boolean success;
    private boolean cancelled;

    public AccountEvent(String tag, boolean success, boolean cancelled) {
        this.tag = tag;
        this.success = success;
        this.cancelled = cancelled;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
