/*
 * Checks the phone input on every edit. It refreshes the login button and the clear icon, then,
 * unless an SMS countdown is running, enables the send-code button only for a full-length number.
 * The first digit picks the rule: a leading 0 caps input at 12 characters and needs exactly 12, a
 * leading 1 caps it at 11 and needs exactly 11, and any other start leaves the button disabled.
 */
package com.jd.app.reader.login.view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.app.reader.res.SimpleTextWatcher;

class PhoneInputWatcher extends SimpleTextWatcher {
    final PhoneNumberLoginView owner;

    PhoneInputWatcher(PhoneNumberLoginView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.updateLoginButton();
        String phoneNumberString = s.toString();
        if (s.length() > 0) {
            owner.clearPhoneImage.setVisibility(View.VISIBLE);
        } else {
            owner.clearPhoneImage.setVisibility(View.GONE);
        }
        // While the countdown runs, the timer sets the button's state, so the checks below are
        // skipped.
        if (owner.smsCounting) {
            return;
        }
        if (TextUtils.isEmpty(phoneNumberString)) {
            owner.sendCodeButton.setEnabled(false);
        } else {
            // The text holds at least one character here, so this is its first character.
            String substring = phoneNumberString.substring(0, 1);
            if ("0".equals(substring)) {
                // Setting the filters replaces any earlier ones, including an 11-character cap
                // left from a number that started with 1. For example, "01234567890" (11
                // characters) keeps the button disabled until a 12th digit is typed.
                InputFilter[] filters = {new InputFilter.LengthFilter(12)};
                owner.phoneInput.setFilters(filters);
                if (s.length() == 12) {
                    owner.sendCodeButton.setEnabled(true);
                } else {
                    owner.sendCodeButton.setEnabled(false);
                }
            } else if ("1".equals(substring)) {
                InputFilter[] filters = {new InputFilter.LengthFilter(11)};
                owner.phoneInput.setFilters(filters);
                if (s.length() == 11) {
                    owner.sendCodeButton.setEnabled(true);
                } else {
                    owner.sendCodeButton.setEnabled(false);
                }
            } else {
                owner.sendCodeButton.setEnabled(false);
            }
        }
    }
}
