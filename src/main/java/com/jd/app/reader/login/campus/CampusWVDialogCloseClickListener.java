/*
 * Close handler for a CommonDialog on the WV authentication screen. The dialog is dismissed and
 * then the SignUpCampusIdentityAuthenticationWithWVActivity finishes, in that order.
 */
package com.jd.app.reader.login.campus;

import android.view.View;

import com.weltetia.app.reader.res.dialog.CommonDialog;

class CampusWVDialogCloseClickListener implements View.OnClickListener {
    final SignUpCampusIdentityAuthenticationWithWVActivity activity;
    final CommonDialog dialog;

    CampusWVDialogCloseClickListener(SignUpCampusIdentityAuthenticationWithWVActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
