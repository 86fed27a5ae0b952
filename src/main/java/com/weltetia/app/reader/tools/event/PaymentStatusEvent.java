package com.weltetia.app.reader.tools.event;

/**
 * A payment ended (true when paid).
 */
public class PaymentStatusEvent {
    private boolean success;

    public PaymentStatusEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
