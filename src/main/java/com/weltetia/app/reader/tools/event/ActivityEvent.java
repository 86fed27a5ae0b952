package com.weltetia.app.reader.tools.event;

/**
 * The scan-login screen asks the activity that opened it to close.
 */
public class ActivityEvent {
}
