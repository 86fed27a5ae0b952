package com.weltetia.app.reader.router.event.logs;

/**
 * Module types of the usage logs.
 */
public enum LogsUploadModTypeEnum {
    Splash(1);

    private final int type;

    LogsUploadModTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
