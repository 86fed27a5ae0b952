package com.weltetia.app.reader.tools.event;

/**
 * End state of a download or task.
 */
public enum EventType {
    SUCCESS,
    FAIL,
    CANCEL
}
