package com.weltetia.app.reader.router.action.common;

import com.weltetia.app.reader.router.event.logs.LogsUploadEvent;

/**
 * Uploads the usage logs stored on the device.
 */
public class UploadSavedLogsEvent extends LogsUploadEvent {
    public UploadSavedLogsEvent() {
        super(1);
    }
}
