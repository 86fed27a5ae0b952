package com.weltetia.app.reader.tools.event;

/**
 * The app switched between day and night mode.
 */
public class NightModeChangeEvent {
}
