/*
 * On a dialog cancel, this dismisses the activity's loadingDialog if it is showing. The cancelled
 * dialog passed in is ignored, and a failure during dismiss is printed rather than thrown.
 */
package com.jd.app.reader.login.campus;

import android.content.DialogInterface;

class CampusDialogCancelListener implements DialogInterface.OnCancelListener {
    final SignUpCampusIdentityAuthenticationActivity activity;

    CampusDialogCancelListener(SignUpCampusIdentityAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.loadingDialog.isShowing()) {
            try {
                activity.loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
