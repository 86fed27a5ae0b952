/*
 * Handles the loading dialog's cancel button: dismisses the dialog first, then calls its cancel
 * listener if one was set.
 */
package com.weltetia.app.reader.appupdate;

import android.view.View;

class LoadingCancelClickListener implements View.OnClickListener {
    final UpdateLoadingDialog dialog;

    LoadingCancelClickListener(UpdateLoadingDialog updateLoadingDialog) {
        this.dialog = updateLoadingDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        if (this.dialog.cancelListener != null) {
            this.dialog.cancelListener.onCancel();
        }
    }
}
