/*
 * Click handler for a CommonDialog on the identity authentication screen. It moves on through
 * navigateNext, closes the dialog, then finishes the activity.
 */
package com.jd.app.reader.login.campus;

import android.view.View;

import com.weltetia.app.reader.res.dialog.CommonDialog;

class SnoDialogClickListener implements View.OnClickListener {
    final SignUpCampusIdentityAuthenticationActivity activity;
    final CommonDialog dialog;

    SnoDialogClickListener(SignUpCampusIdentityAuthenticationActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Navigation runs first, then the dialog is dismissed before the activity finishes.
        activity.navigateNext();

        dialog.dismiss();
        activity.finish();
    }
}
