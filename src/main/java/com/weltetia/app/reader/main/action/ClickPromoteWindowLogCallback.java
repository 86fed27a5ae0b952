/*
 * Callback for a log request whose outcome is not used. Both handlers are empty, so neither
 * success nor failure is reported back to the action.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

class ClickPromoteWindowLogCallback extends ParamCallback {
    final ClickPromoteWindowLogAction action;

    ClickPromoteWindowLogCallback(ClickPromoteWindowLogAction clickPromoteWindowLogAction) {
        this.action = clickPromoteWindowLogAction;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
    }
}
