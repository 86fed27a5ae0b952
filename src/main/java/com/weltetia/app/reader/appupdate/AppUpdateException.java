package com.weltetia.app.reader.appupdate;

/**
 * Reported to the crash log when building the install intent or installing the apk fails.
 */
public class AppUpdateException extends Exception {

    public AppUpdateException(Throwable cause) {
        super(cause);
    }
}
