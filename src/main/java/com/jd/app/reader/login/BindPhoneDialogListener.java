package com.jd.app.reader.login;

import android.content.DialogInterface;

/**
 * Only the positive button opens the bind-phone page; the dialog is dismissed first for every
 * button.
 */
class BindPhoneDialogListener implements DialogInterface.OnClickListener {
    final LoginRetryController owner;
    final String phone;
    final String token;

    BindPhoneDialogListener(LoginRetryController owner, String phone, String token) {
        this.owner = owner;
        this.phone = phone;
        this.token = token;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.owner.activity.openBindPhoneWebPage("绑定手机号", this.phone, this.token);
        }
    }
}
