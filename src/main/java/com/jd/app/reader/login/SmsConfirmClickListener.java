/*
 * Handles the SMS-confirm dialog for a LoginFailHandler. Clicks pass only when the handler's own
 * helper allows them. The positive button opens the risk authentication page with the type sms and
 * a return URL built from the account and password. Every accepted click then dismisses the
 * dialog.
 */
package com.jd.app.reader.login;

import android.content.DialogInterface;

class SmsConfirmClickListener implements DialogInterface.OnClickListener {
    final LoginFailHandler owner;
    final String account;
    final String password;

    SmsConfirmClickListener(LoginFailHandler loginFailHandler, String account, String password) {
        this.owner = loginFailHandler;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!owner.helper.canClick()) {
            // A rejected click returns before dismiss, so the dialog stays open.
            return;
        }
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                owner.openRiskAuthPage(owner.buildReturnUrl(account, password), "sms");
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE: {
                break;
            }
            default:
                break;

        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
