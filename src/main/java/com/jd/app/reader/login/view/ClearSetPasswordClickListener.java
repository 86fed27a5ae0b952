/*
 * Empties the phone form's set-password input and refocuses it. PhoneTextWatcher then hides its
 * clear icon and re-evaluates the login button.
 */
package com.jd.app.reader.login.view;

import android.view.View;

class ClearSetPasswordClickListener implements View.OnClickListener {
    final PhoneNumberLoginView owner;

    ClearSetPasswordClickListener(PhoneNumberLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.passwordInput.setText("");
        owner.passwordInput.requestFocus();
    }
}
