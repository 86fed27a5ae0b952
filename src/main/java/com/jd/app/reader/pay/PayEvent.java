package com.jd.app.reader.pay;

/**
 * EventBus event of the pay module: something changed the cart (target names the screen that
 * should react, TARGET_CART for the cart).
 */
public class PayEvent {
    public static final int TARGET_CART = 1;

    private int target;

    public PayEvent(int target) {
        this.target = target;
    }

    public int getTarget() {
        return target;
    }
}
