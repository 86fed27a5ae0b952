/*
 * Keeps each clear icon of the account form in step with focus. One shared instance serves both
 * inputs: it records on the owning view which field is focused, and shows a field's clear icon
 * only while that field both has focus and holds text.
 */
package com.jd.app.reader.login.view;

import android.view.View;

class AccountFocusListener implements View.OnFocusChangeListener {
    final AccountLoginView owner;

    AccountFocusListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The two inputs are told apart by reference; focus changes on any other view are ignored.
        if (v == owner.accountInput) {
            owner.accountFocused = hasFocus;
            if (owner.accountInput.getText().length() > 0 && hasFocus) {
                owner.clearAccountImage.setVisibility(View.VISIBLE);
            } else {
                owner.clearAccountImage.setVisibility(View.GONE);
            }
        } else if (v == owner.passwordInput) {
            owner.passwordFocused = hasFocus;
            if (owner.passwordInput.getText().length() > 0 && hasFocus) {
                owner.clearPasswordImage.setVisibility(View.VISIBLE);
            } else {
                owner.clearPasswordImage.setVisibility(View.GONE);
            }
        }
    }
}
