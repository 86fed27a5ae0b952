package com.weltetia.app.reader.router.event.logs;

/**
 * Resource types of the usage logs.
 */
public enum LogsUploadResTypeEnum {
    Splash(1);

    private final int type;

    LogsUploadResTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
