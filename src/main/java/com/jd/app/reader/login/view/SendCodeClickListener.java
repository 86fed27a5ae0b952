package com.jd.app.reader.login.view;

import android.view.View;

import com.weltetia.app.reader.tools.util.ClickUtils;

/**
 * Requests an SMS code for the trimmed phone number, ignoring clicks that ClickUtils reports as
 * too fast. PhoneInputWatcher enables this button only for full-length numbers.
 */
class SendCodeClickListener implements View.OnClickListener {
    final PhoneNumberLoginView owner;

    SendCodeClickListener(PhoneNumberLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        String phoneNumberString;
        phoneNumberString = owner.phoneInput.getText().toString().trim();
        owner.loginPresenter.requestSmsCode(phoneNumberString);
    }
}
