package com.jd.app.reader.login.view;

import android.view.View;

/**
 * Switches the account form's password between masked and plain text on each click, swapping the
 * display icon.
 */
class TogglePasswordClickListener implements View.OnClickListener {
    final AccountLoginView owner;

    TogglePasswordClickListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.togglePasswordVisibility();
    }
}
