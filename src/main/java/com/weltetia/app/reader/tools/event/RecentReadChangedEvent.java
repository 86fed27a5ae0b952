package com.weltetia.app.reader.tools.event;

/**
 * The recently-read list changed.
 */
public class RecentReadChangedEvent {
}
