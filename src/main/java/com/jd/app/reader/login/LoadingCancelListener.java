/*
 * Closes the activity's loginDialog when a dialog is cancelled, if it is still showing; any
 * exception thrown by dismiss is printed rather than passed on.
 */
package com.jd.app.reader.login;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {

    final LoginActivity activity;

    LoadingCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.loginDialog.isShowing()) {
            try {
                activity.loginDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
