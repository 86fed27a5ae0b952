package com.weltetia.app.reader.data.entity.splashadrecord;

/**
 * Limits of the splash ad records: an ad is shown at most RECORD_COUNT_LIMIT times to a user.
 */
public enum SplashAdRecordEnum {
    RECORD_COUNT_LIMIT(3);

    private final int status;

    SplashAdRecordEnum(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
