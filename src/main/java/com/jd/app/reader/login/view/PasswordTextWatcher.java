package com.jd.app.reader.login.view;

import android.text.Editable;
import android.view.View;

import com.weltetia.app.reader.res.SimpleTextWatcher;

/**
 * On each edit of the account form's password, re-evaluates the login button through the owner. It
 * then shows the password clear icon while text is present and hides it when the field is empty.
 */
class PasswordTextWatcher extends SimpleTextWatcher {
    final AccountLoginView owner;

    PasswordTextWatcher(AccountLoginView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.updateLoginButton();
        if (s.length() > 0) {
            owner.clearPasswordImage.setVisibility(View.VISIBLE);
        } else {
            owner.clearPasswordImage.setVisibility(View.GONE);
        }
    }
}
