package com.weltetia.app.reader.tools.event;

/**
 * The purchase state of the playing audiobook must be read again.
 */
public class PurchaseRefreshEvent {
}
