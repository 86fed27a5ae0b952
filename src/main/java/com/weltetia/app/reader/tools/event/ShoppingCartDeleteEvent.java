package com.weltetia.app.reader.tools.event;

import java.util.List;

/**
 * Items were deleted from the cart.
 */
public class ShoppingCartDeleteEvent {
    private List<?> items;

    public ShoppingCartDeleteEvent(List<?> items) {
        this.items = items;
    }

}
