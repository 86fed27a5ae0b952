package com.weltetia.app.reader.tools.event;

/**
 * The number of items in the shopping cart.
 */
public class CartCountEvent {
    private int count;

    public CartCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
