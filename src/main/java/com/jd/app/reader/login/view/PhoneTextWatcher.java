/*
 * Watches the phone form's set-password input. It shows the clear icon while text is present and
 * hides it when the field is empty, then re-evaluates the login button, which applies the 6 to 20
 * length rule in password mode.
 */
package com.jd.app.reader.login.view;

import android.text.Editable;
import android.view.View;

import com.weltetia.app.reader.res.SimpleTextWatcher;

class PhoneTextWatcher extends SimpleTextWatcher {
    final PhoneNumberLoginView owner;

    PhoneTextWatcher(PhoneNumberLoginView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            owner.clearPasswordImage.setVisibility(View.VISIBLE);
        } else {
            owner.clearPasswordImage.setVisibility(View.GONE);
        }
        owner.updateLoginButton();
    }
}
