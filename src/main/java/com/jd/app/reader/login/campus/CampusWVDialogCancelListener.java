/*
 * Cancel listener for the WV authentication screen. It ignores the cancelled dialog argument and
 * closes the activity's loadingDialog if it is showing, printing any exception that dismiss
 * throws.
 */
package com.jd.app.reader.login.campus;

import android.content.DialogInterface;

class CampusWVDialogCancelListener implements DialogInterface.OnCancelListener {
    final SignUpCampusIdentityAuthenticationWithWVActivity activity;

    CampusWVDialogCancelListener(SignUpCampusIdentityAuthenticationWithWVActivity activity) {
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
