/*
 * Handles the cancel view of a MobileDownloadDialog: it closes the sheet, then calls onCancel if a
 * listener was given, leaving the prompt flag untouched.
 */
package com.weltetia.app.reader.res.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MobileDownloadDialog dialog;

    CancelClickListener(MobileDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
    }
}
