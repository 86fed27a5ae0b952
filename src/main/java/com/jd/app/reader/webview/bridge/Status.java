package com.jd.app.reader.webview.bridge;

/**
 * Why a calendar reminder could not be added or removed (JDCalendarUtils.onCalendarRemindListener).
 */
public enum Status {
    /** No calendar account could be found or made. */
    NO_ACCOUNT,
    /** The event is in the calendar already. */
    EXISTS,
    /** No such event to remove. */
    NOT_FOUND,
    /** The calendar refused the change. */
    FAILED
}
