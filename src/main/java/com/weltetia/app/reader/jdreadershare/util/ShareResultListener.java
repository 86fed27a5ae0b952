/*
 * Base class for share outcome callbacks. Subclasses must implement onComplete, while onCancel and
 * onError return false unless overridden.
 */
package com.weltetia.app.reader.jdreadershare.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class ShareResultListener {
    int cancelCode;
    int errorCode;
    int completeCode;

    public ShareResultListener() {
        super();
        this.cancelCode = 1;
        this.errorCode = 2;
        this.completeCode = 3;
    }

    public boolean onCancel(@Platform int code) {
        return false;
    }

    public boolean onError(@Platform int code) {
        return false;
    }

    public abstract boolean onComplete(@Platform int code);

    /**
     * Kept in class files but not at runtime; it marks int parameters that carry a platform code.
     */
    @Retention(value = RetentionPolicy.CLASS)
    public @interface Platform {
    }

}
