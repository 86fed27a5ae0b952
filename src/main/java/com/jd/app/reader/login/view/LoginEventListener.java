package com.jd.app.reader.login.view;

/**
 * Receives login events from the login views; AccountLoginCallback calls it.
 */
public interface LoginEventListener {
    void onLoginRequested(String username, String password);

    void onPasswordToggled(boolean visibility);

    void onCancel();

    void onLoadingChanged(boolean flag);
}
