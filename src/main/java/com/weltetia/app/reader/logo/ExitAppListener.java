/*
 * Handles the exit button of the privacy dialog by closing the dialog and then killing the app's
 * own process, so nothing after this click runs.
 */
package com.weltetia.app.reader.logo;

import android.content.DialogInterface;

/**
 * 阅读隐私协议，选择退出
 */
class ExitAppListener implements DialogInterface.OnClickListener {
    final  JdLogoActivity activity;

    ExitAppListener(JdLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
