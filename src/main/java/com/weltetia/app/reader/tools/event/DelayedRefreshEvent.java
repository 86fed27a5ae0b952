package com.weltetia.app.reader.tools.event;

/**
 * The shelf reloads after a short delay.
 */
public class DelayedRefreshEvent {
}
