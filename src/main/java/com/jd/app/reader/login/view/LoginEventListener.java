package com.jd.app.reader.login.view;

/**
 * Callbacks a login view's host receives for messages, button visibility, request start and
 * loading state.
 */
public interface LoginEventListener {
    void onShowMessage(String title, String message);

    void onButtonVisibilityChanged(boolean visibility);

    void onRequestStart();

    void onLoadingChanged(boolean flag);
}
