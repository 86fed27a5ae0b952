package com.jd.app.reader.login.campus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Phone field of the campus sign-in: updates the clear icon and the login button.
 */
class LoginCampusPhoneWatcher implements TextWatcher {
    final LoginCampusActivity activity;

    LoginCampusPhoneWatcher(LoginCampusActivity activity) {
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
        LoginCampusActivity.handler.sendEmptyMessage(782);
        LoginCampusActivity.handler.sendEmptyMessage(994);
    }
}
