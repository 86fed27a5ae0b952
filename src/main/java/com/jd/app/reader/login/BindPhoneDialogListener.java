package com.jd.app.reader.login;

import android.content.DialogInterface;

/**
 * -1 is DialogInterface.BUTTON_POSITIVE. Only that opens the bind-phone page; the dialog is
 * dismissed first for every button.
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
        if (which == -1) {
            this.owner.activity.openBindPhoneWebPage("绑定手机号", this.phone, this.token);
        }
    }
}
