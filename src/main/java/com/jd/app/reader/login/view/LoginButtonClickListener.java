package com.jd.app.reader.login.view;

import android.view.View;

import com.weltetia.app.reader.tools.util.ClickUtils;

/**
 * Starts an account login on click, ignoring clicks that ClickUtils reports as too fast. The
 * account is trimmed, but the password is passed exactly as typed, so spaces stay part of it.
 */
class LoginButtonClickListener implements View.OnClickListener {
    final AccountLoginView owner;

    LoginButtonClickListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        String account = owner.accountInput.getText().toString().trim();
        String password = owner.passwordInput.getText().toString();
        owner.loginPresenter.login(account,password);
    }
}
