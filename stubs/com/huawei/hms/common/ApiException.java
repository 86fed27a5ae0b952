// Stand-in for Huawei HMS (not served): a failed HMS call with its status.
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    protected final Status status;

    public ApiException(Status status) {
        super(status == null ? null : status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }

    public int getStatusCode() {
        return status == null ? 0 : status.getStatusCode();
    }

    public String getStatusMessage() {
        return status == null ? null : status.getStatusMessage();
    }
}
