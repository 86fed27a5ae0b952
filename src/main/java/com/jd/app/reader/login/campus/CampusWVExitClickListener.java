/*
 * Exit handler for a dialog on the WV authentication screen. It calls navigateNext first, then
 * dismisses the dialog and finishes the activity. This order means navigateNext runs while the
 * activity is still alive.
 */
package com.jd.app.reader.login.campus;

import android.view.View;

import com.weltetia.app.reader.res.dialog.CommonDialog;

class CampusWVExitClickListener implements View.OnClickListener {
    final SignUpCampusIdentityAuthenticationWithWVActivity activity;
    final CommonDialog dialog;

    CampusWVExitClickListener(SignUpCampusIdentityAuthenticationWithWVActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.navigateNext();
        dialog.dismiss();
        activity.finish();
    }
}
