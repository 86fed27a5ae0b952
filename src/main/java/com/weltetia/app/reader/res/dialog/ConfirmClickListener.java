/*
 * Handles the confirm view of a MobileDownloadDialog: it turns off the application-wide download
 * prompt flag, closes the sheet, then calls onConfirm if a listener was given.
 */
package com.weltetia.app.reader.res.dialog;

import android.view.View;

import com.weltetia.app.reader.tools.base.BaseApplication;

class ConfirmClickListener implements View.OnClickListener {
    final MobileDownloadDialog dialog;

    ConfirmClickListener(MobileDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Set first, so the flag already reads false by the time onConfirm runs.
        BaseApplication.setIsShowDownLoadPrompt(false);
        dialog.dismissDialog();
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
    }
}
