package com.jd.app.reader.login.campus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Real-name field of the campus sign-up: updates the confirm button.
 */
class SignUpCampusRealNameTextWatcher implements TextWatcher {
    final SignUpCampusActivity activity;

    SignUpCampusRealNameTextWatcher(SignUpCampusActivity activity) {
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
        SignUpCampusActivity.handler.sendEmptyMessage(994);
    }
}
