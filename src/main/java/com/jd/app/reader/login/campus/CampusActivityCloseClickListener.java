/*
 * Click handler that dismisses a CommonDialog and then finishes the
 * SignUpCampusIdentityAuthenticationActivity it was built with. The dialog is dismissed first,
 * while its host activity is still running.
 */
package com.jd.app.reader.login.campus;

import android.view.View;

import com.weltetia.app.reader.res.dialog.CommonDialog;

class CampusActivityCloseClickListener implements View.OnClickListener {
    final SignUpCampusIdentityAuthenticationActivity activity;
    final CommonDialog dialog;

    CampusActivityCloseClickListener(SignUpCampusIdentityAuthenticationActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
