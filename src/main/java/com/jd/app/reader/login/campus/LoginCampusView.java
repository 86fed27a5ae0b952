package com.jd.app.reader.login.campus;

/**
 * Actions of the campus sign-in screen.
 */
interface LoginCampusView {
    /**
     * Clears the phone field.
     */
    void clearPhone();

    void onCloseClick();

    void openPrivacyPolicy();

    void requestVerificationCode();

    void onLoginClick();

    void startCountDown();

    void openRegister();
}
