package com.weltetia.app.reader.tools.event;

/**
 * An order was paid.
 */
public class PayFinishEvent {
}
