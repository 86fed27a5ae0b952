package com.jd.app.reader.login.view;

import android.view.View;

/**
 * Starts the phone form's login. In password mode it sends the trimmed phone number and the
 * untrimmed password to loginWithPassword; otherwise it sends only the trimmed SMS code to
 * loginWithSmsCode.
 */
class LoginClickListener implements View.OnClickListener {
    final PhoneNumberLoginView owner;

    LoginClickListener(PhoneNumberLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Set by setSettingPasswordLayoutVisibility.
        if (owner.passwordMode) {
            String phoneNumberInputText = owner.phoneInput.getText().toString().trim();
            String passwordInputText = owner.passwordInput.getText().toString();
            owner.loginPresenter.loginWithPassword(phoneNumberInputText, passwordInputText);
        } else {
            owner.loginPresenter.loginWithSmsCode(owner.getVerifyCode());
        }
    }
}
