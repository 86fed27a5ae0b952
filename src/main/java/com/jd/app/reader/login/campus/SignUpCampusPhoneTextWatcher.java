package com.jd.app.reader.login.campus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Phone field of the campus sign-up: updates the clear icon and the confirm button.
 */
class SignUpCampusPhoneTextWatcher implements TextWatcher {
    final SignUpCampusActivity activity;

    SignUpCampusPhoneTextWatcher(SignUpCampusActivity activity) {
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
        SignUpCampusActivity.handler.sendEmptyMessage(782);
        SignUpCampusActivity.handler.sendEmptyMessage(994);
    }
}
