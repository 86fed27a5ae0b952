package com.weltetia.app.reader.router.command.main;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Reports a click on a promotion window.
 */
public class PromoteLogRequest extends RouterEvent {
    private long promoteId;
    private int status;

    public PromoteLogRequest(long promoteId, int status) {
        this.promoteId = promoteId;
        this.status = status;
    }

    public long getPromoteId() {
        return promoteId;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String getTag() {
        return "/main/ClickPromoteWindowLogEvent";
    }
}
