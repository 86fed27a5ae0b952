package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

class ClickPromoteWindowLogCallback extends ParamCallback {
    final ClickPromoteWindowLogAction action;

    ClickPromoteWindowLogCallback(ClickPromoteWindowLogAction clickPromoteWindowLogAction) {
        this.action = clickPromoteWindowLogAction;
    }

    @Override
    public void onFailure(int i, Headers headers, Throwable th) {
    }

    @Override
    public void onSuccess(int i, Headers headers, String str) {
    }
}
