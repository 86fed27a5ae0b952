package com.weltetia.app.reader.tools.event;

/**
 * The main tabs are rebuilt (version or team changed).
 */
public class TabRefreshEvent {
}
