/*
 * Reacts to each edit of the account input. It first re-evaluates the login button through the
 * owning view, then shows the account clear icon while the field holds any text and hides it when
 * the field is empty.
 */
package com.jd.app.reader.login.view;

import android.text.Editable;
import android.view.View;

import com.weltetia.app.reader.res.SimpleTextWatcher;

class AccountTextWatcher extends SimpleTextWatcher {
    final AccountLoginView owner;

    AccountTextWatcher(AccountLoginView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.updateLoginButton();
        if (s.length() > 0) {
            owner.clearAccountImage.setVisibility(View.VISIBLE);
        } else {
            owner.clearAccountImage.setVisibility(View.GONE);
        }
    }
}
