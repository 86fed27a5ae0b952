package com.weltetia.app.reader.tools.event;

/**
 * Reload the current web page.
 */
public class PageReloadEvent {
}
