package com.jd.app.reader.login.view;

/**
 * Posted work that moves focus to the phone form's password input when the view's message queue
 * runs it.
 */
class FocusPasswordRunnable implements Runnable {
    final PhoneNumberLoginView owner;

    FocusPasswordRunnable(PhoneNumberLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.passwordInput.requestFocus();
    }
}
