package com.weltetia.app.reader.main.action;

/**
 * Holds a long value and a flag together; InitializeAction uses it for a shelf entry (the book or
 * folder id in timestamp, flag true for a folder).
 */
class ActionParams {
    long timestamp;
    boolean flag;

    ActionParams(InitializeAction action, long timestamp, boolean flag) {
        super();
        this.timestamp = timestamp;
        this.flag = flag;
    }
}
