package com.weltetia.app.reader.tools.event;

/**
 * An activity of the local-import screens is closing.
 */
public class ActivityDestroyEvent {
}
