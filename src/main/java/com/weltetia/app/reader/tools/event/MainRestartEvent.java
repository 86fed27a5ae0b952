package com.weltetia.app.reader.tools.event;

/**
 * The main screen came back from being stopped; the personal centre reloads.
 */
public class MainRestartEvent {
}
