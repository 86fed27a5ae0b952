package com.weltetia.app.reader.tools.event;

/**
 * A web page reloads.
 */
public class ReloadEvent {
}
