/*
 * Checked exception used to send Huawei payment and billing failures to Bugly crash reporting.
 */
package com.jd.app.reader.huawei.iap;

public class HuaweiPayException extends Exception {
    public HuaweiPayException() {
        super();
    }

    public HuaweiPayException(String message) {
        super(message);
    }

    public HuaweiPayException(String message, Throwable cause) {
        super(message, cause);
    }

    public HuaweiPayException(Throwable cause) {
        super(cause);
    }
}
