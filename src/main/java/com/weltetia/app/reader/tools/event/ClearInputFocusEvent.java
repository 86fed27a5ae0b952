package com.weltetia.app.reader.tools.event;

/**
 * The search box gives up its focus.
 */
public class ClearInputFocusEvent {
}
