package com.weltetia.app.reader.tools.event;

/**
 * The calendar permission for a web reminder was refused.
 */
public class CalendarPermissionDeniedEvent {
}
