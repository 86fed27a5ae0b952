package com.weltetia.app.reader.router.event.logs;

/**
 * Click types of the usage logs.
 */
public enum LogsUploadClickTypeEnum {
    OpendSplash(1),
    JumpAdv(2);

    private final int code;

    LogsUploadClickTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
