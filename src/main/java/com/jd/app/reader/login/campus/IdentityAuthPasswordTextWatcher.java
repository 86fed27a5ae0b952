package com.jd.app.reader.login.campus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Password field of the identity check: updates its clear icon and the login button.
 */
class IdentityAuthPasswordTextWatcher implements TextWatcher {
    final SignUpCampusIdentityAuthenticationActivity activity;

    IdentityAuthPasswordTextWatcher(SignUpCampusIdentityAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SignUpCampusIdentityAuthenticationActivity.handler.sendEmptyMessage(693);
        SignUpCampusIdentityAuthenticationActivity.handler.sendEmptyMessage(994);
    }
}
