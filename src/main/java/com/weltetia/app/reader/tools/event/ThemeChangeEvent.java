package com.weltetia.app.reader.tools.event;

/**
 * The reader theme (day/night/background) changed.
 */
public class ThemeChangeEvent {
}
