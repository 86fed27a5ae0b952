/*
 * Closes the sign-up activity's loading dialog when that dialog reports it was cancelled.
 */
package com.jd.app.reader.login.campus;

import android.content.DialogInterface;

class SignUpCampusDialogCancelListener implements DialogInterface.OnCancelListener {
	final SignUpCampusActivity activity;

    SignUpCampusDialogCancelListener(SignUpCampusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.loadingDialog.isShowing()) {
            try {
                // An exception thrown by dismiss is printed and swallowed, so it does not escape
                // the cancel callback.
                activity.loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
