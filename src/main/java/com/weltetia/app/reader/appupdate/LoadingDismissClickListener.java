/*
 * Handles the loading dialog's dismiss button by closing the dialog only, with no cancel callback.
 */
package com.weltetia.app.reader.appupdate;

import android.view.View;

class LoadingDismissClickListener implements View.OnClickListener {
    final UpdateLoadingDialog dialog;

    LoadingDismissClickListener(UpdateLoadingDialog updateLoadingDialog) {
        this.dialog = updateLoadingDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
