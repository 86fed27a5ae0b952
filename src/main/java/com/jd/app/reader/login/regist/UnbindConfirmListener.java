/*
 * Answers the unbind-and-register confirm dialog, holding the password captured when submit was
 * clicked.
 */
package com.jd.app.reader.login.regist;

import android.content.DialogInterface;

class UnbindConfirmListener implements DialogInterface.OnClickListener {

    final RegisterSubmitListener outer;
    final String password;

    UnbindConfirmListener(RegisterSubmitListener outer, String password) {
        this.outer = outer;
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is always dismissed first; only the positive button goes on to register.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
            default:
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // Registration runs on the submit listener's activity, the same screen that opened
                // the dialog, with the held password.
                this.outer.activity.register(this.password);
        }

    }
}
