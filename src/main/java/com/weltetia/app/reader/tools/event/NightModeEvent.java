package com.weltetia.app.reader.tools.event;

/**
 * The app night mode changed.
 */
public class NightModeEvent {
}
