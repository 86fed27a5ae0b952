package com.weltetia.app.reader.router.data;

/**
 * Wraps a failure thrown by an action, named by the action's class, for the crash report.
 */
public class RouterException extends RuntimeException {

    public RouterException(String tag, Throwable cause) {
        super(tag, cause);
    }
}
