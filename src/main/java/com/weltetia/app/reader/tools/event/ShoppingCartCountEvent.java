package com.weltetia.app.reader.tools.event;

/**
 * The number of items in the cart changed.
 */
public class ShoppingCartCountEvent {
}
