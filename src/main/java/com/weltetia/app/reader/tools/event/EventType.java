package com.weltetia.app.reader.tools.event;

/**
 * State of a download or task: started, in progress, or its end state.
 */
public enum EventType {
    SUCCESS,
    FAIL,
    CANCEL,
    START,
    PROGRESS
}
