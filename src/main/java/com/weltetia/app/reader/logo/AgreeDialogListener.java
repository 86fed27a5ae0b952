/*
 * Handles the agree button of the privacy dialog. It closes the dialog, runs SDK initialisation on
 * the main thread with a callback that then requests permissions, and clears the FIRST_APP_MIIT
 * preference.
 */
package com.weltetia.app.reader.logo;

import android.content.DialogInterface;

import com.weltetia.app.reader.router.command2.InitSdkEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

/**
 * 阅读隐私协议，选择同意
 */
class AgreeDialogListener implements DialogInterface.OnClickListener {
    final  JdLogoActivity activity;

    AgreeDialogListener(JdLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RouterEvent event = new InitSdkEvent();
        event.setCallBack(new AgreeCallback(this, activity));
        Router.executeOnMain(event);

        // The flag is written right after the event is handed to the router, without waiting for
        // its result, so it is cleared even when initialisation fails.
        SpUtils.putBoolean(activity, SpKey.FIRST_APP_MIIT, false);
    }
}
