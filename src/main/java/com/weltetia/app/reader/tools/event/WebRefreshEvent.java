package com.weltetia.app.reader.tools.event;

/**
 * Web pages reload their content.
 */
public class WebRefreshEvent {
}
