/*
 * Empties the phone input and refocuses it. The phone watcher then hides its clear icon and,
 * unless a countdown is running, disables sending a code.
 */
package com.jd.app.reader.login.view;

import android.view.View;

class ClearPhoneClickListener implements View.OnClickListener {
    final PhoneNumberLoginView owner;

    ClearPhoneClickListener(PhoneNumberLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.phoneInput.setText("");
        owner.phoneInput.requestFocus();
    }
}
