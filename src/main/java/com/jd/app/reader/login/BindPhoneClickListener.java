/*
 * Closes the dialog on any click. Only for the positive button, it asks the owning
 * LoginFailHandler to open the bind-phone web page with the account, the password and the app's
 * return link.
 */
package com.jd.app.reader.login;

import android.content.DialogInterface;

class BindPhoneClickListener implements DialogInterface.OnClickListener {
    final LoginFailHandler owner;
    final String account;
    final String password;

    BindPhoneClickListener(LoginFailHandler loginFailHandler, String account, String password) {
        this.owner = loginFailHandler;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                owner.openBindWebPage("绑定手机号", account, password, "openapp.jdreadermobile://JDAccountBindPhoneNumber");
                break;
            }
            default:
                break;

        }
    }
}
