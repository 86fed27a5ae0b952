package com.jd.app.reader.login.campus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Student-number field of the identity check: updates its clear icon and the login button.
 */
class IdentityAuthAccountTextWatcher implements TextWatcher {
    final SignUpCampusIdentityAuthenticationActivity activity;

    IdentityAuthAccountTextWatcher(SignUpCampusIdentityAuthenticationActivity activity) {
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
        SignUpCampusIdentityAuthenticationActivity.handler.sendEmptyMessage(466);
        SignUpCampusIdentityAuthenticationActivity.handler.sendEmptyMessage(994);
    }
}
