package com.weltetia.app.reader.tools.event;

/**
 * Data shown by a screen changed on the server; screens reload.
 */
public class RefreshEvent {
}
