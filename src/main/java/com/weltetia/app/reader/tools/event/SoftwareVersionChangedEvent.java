package com.weltetia.app.reader.tools.event;

/**
 * The user switched between the personal and the team version.
 */
public class SoftwareVersionChangedEvent {
}
