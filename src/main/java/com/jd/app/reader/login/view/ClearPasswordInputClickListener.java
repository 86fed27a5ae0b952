/*
 * Empties the account form's password input and refocuses it. Its watcher then hides the clear
 * icon and disables login.
 */
package com.jd.app.reader.login.view;

import android.view.View;

class ClearPasswordInputClickListener implements View.OnClickListener {
    final AccountLoginView owner;

    ClearPasswordInputClickListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.passwordInput.setText("");
        owner.passwordInput.requestFocus();
    }
}
