package com.weltetia.app.reader.main.action;

/**
 * Holds a timestamp and a flag together as one value.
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
