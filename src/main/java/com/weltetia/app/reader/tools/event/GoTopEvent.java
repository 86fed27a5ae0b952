package com.weltetia.app.reader.tools.event;

/**
 * Scroll the current store channel page back to its top.
 */
public class GoTopEvent {
}
