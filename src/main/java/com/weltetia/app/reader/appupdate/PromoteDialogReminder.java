package com.weltetia.app.reader.appupdate;

import android.app.Activity;

import com.weltetia.app.reader.main.ui.PromoteDialogHelper;
import com.weltetia.app.reader.tools.base.BaseApplication;

/**
 * Runs once the update step is over without an update dialog on screen (no update, not today,
 * or "next time"): the promote window loaded at startup may show now, once per start.
 */
public class PromoteDialogReminder {

    public static void remind(Activity activity) {
        if (activity == null || BaseApplication.isShowPromoteDialog) {
            return;
        }
        PromoteDialogHelper.show(activity, R.style.DialogAnimation);
    }
}
