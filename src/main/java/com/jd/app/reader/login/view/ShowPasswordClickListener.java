package com.jd.app.reader.login.view;

import android.view.View;

/**
 * Switches the phone form's set-password input between masked and plain display on each click.
 */
class ShowPasswordClickListener implements View.OnClickListener {
    final PhoneNumberLoginView owner;

    ShowPasswordClickListener(PhoneNumberLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.togglePasswordVisibility();
    }
}
