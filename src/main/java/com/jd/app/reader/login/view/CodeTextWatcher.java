/*
 * On each edit of the SMS code input, shows its clear icon while any text is present and hides it
 * when the field is empty. It then re-evaluates the login button, which needs a non-blank code.
 */
package com.jd.app.reader.login.view;

import android.text.Editable;
import android.view.View;

import com.weltetia.app.reader.res.SimpleTextWatcher;

class CodeTextWatcher extends SimpleTextWatcher {
    final PhoneNumberLoginView owner;

    CodeTextWatcher(PhoneNumberLoginView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            owner.clearCodeImage.setVisibility(View.VISIBLE);
        } else {
            owner.clearCodeImage.setVisibility(View.GONE);
        }
        owner.updateLoginButton();
    }
}
