/*
 * Handles the retry button after a permission failure by closing the dialog and running the
 * activity's permission request again from the start.
 */
package com.weltetia.app.reader.logo;

import android.content.DialogInterface;

/**
 * 权限授权失败对话框，重试
 */
class RetryDialogListener implements DialogInterface.OnClickListener {
    final  JdLogoActivity activity;

    RetryDialogListener(JdLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestPermissions();
    }
}
