package com.jd.app.reader.login.action;

import com.jd.app.reader.login.callback.ResultCallback;
import com.weltetia.app.reader.router.event.login.AutoLoginEvent;

/**
 * Passes LoginHelper results to the router callback of the event that started the login.
 */
class AutoLoginCallback implements ResultCallback {
    final AutoLoginAction action;
    final AutoLoginEvent event;

    AutoLoginCallback(AutoLoginAction action, AutoLoginEvent event) {
        this.action = action;
        this.event = event;
    }

    @Override
    public void onFail(String code, String message) {
        // A failed login is reported with code -1 and an empty message; the given code and
        // message are not used.
        action.onRouterFail(event.getCallBack(), -1, "");
    }

    @Override
    public void onSuccess() {
        action.onRouterSuccess(event.getCallBack(), null);
    }
}
