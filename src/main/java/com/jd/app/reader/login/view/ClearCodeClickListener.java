/*
 * Empties the SMS code input and refocuses it. The code watcher then hides its clear icon and
 * disables login.
 */
package com.jd.app.reader.login.view;

import android.view.View;

class ClearCodeClickListener implements View.OnClickListener {
    final PhoneNumberLoginView owner;

    ClearCodeClickListener(PhoneNumberLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.codeInput.setText("");
        owner.codeInput.requestFocus();
    }
}
