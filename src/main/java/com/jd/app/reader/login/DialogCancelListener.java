/*
 * Closes the activity's waitingDialog when a dialog is cancelled, if it is still showing; any
 * exception thrown by dismiss is printed rather than passed on.
 */
package com.jd.app.reader.login;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final LoginActivity activity;

    DialogCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        if (activity.waitingDialog.isShowing()) {
            try {
                activity.waitingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
