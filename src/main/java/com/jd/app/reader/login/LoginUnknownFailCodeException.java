package com.jd.app.reader.login;

import jd.wjlogin_sdk.model.FailResult;

/**
 * Reported to the crash reporter for sign-in refusals the app has no handling for.
 */
class LoginUnknownFailCodeException extends Exception {

    LoginUnknownFailCodeException(FailResult result) {
        super(result == null ? "null fail result" : "reply code " + result.getReplyCode() + ": " + result.getMessage());
    }
}
