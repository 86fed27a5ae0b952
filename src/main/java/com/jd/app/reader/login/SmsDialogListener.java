/*
 * Handles the SMS confirmation dialog for LoginRetryController: the positive button opens the
 * risk-verification page, marked "sms", with a bind URL built from the phone and token.
 */
package com.jd.app.reader.login;

import android.content.DialogInterface;

/**
 * While the loader is not ready, clicks return early and the dialog stays open.
 */
class SmsDialogListener implements DialogInterface.OnClickListener {
    final LoginRetryController owner;
    final String phone;
    final String token;

    SmsDialogListener(LoginRetryController owner, String phone, String token) {
        this.owner = owner;
        this.phone = phone;
        this.token = token;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!this.owner.activity.loader.canClick()) {
            return;
        }
        // Negative, neutral and any other buttons go straight to dismissing the dialog.
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                LoginActivity loginActivity = this.owner.activity;
                loginActivity.openRiskVerifyPage(loginActivity.buildBindUrl(this.phone, this.token), "sms");
            }
        }
        dialog.dismiss();
    }
}
