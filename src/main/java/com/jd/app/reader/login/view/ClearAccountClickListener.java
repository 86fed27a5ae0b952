/*
 * Empties the account input and gives it focus again. The account watcher then sees empty text and
 * hides this clear icon.
 */
package com.jd.app.reader.login.view;

import android.view.View;

class ClearAccountClickListener implements View.OnClickListener {
    final AccountLoginView owner;

    ClearAccountClickListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.accountInput.setText("");
        owner.accountInput.requestFocus();
    }
}
