package com.jd.app.reader.login.regist;

import android.content.DialogInterface;

/**
 * Dialog listener that registers with the password it was built with.
 */
class UnbindConfirmListener implements DialogInterface.OnClickListener {

    final RegisterSubmitListener outer;
    final String text;

    UnbindConfirmListener(RegisterSubmitListener outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is always dismissed first; only which == -1 goes on to register.
        switch (which) {
            case -2:
            default:
                break;
            case -1:
                this.outer.activity.register(this.text);
        }

    }
}
