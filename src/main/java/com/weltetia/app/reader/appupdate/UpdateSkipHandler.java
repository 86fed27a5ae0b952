package com.weltetia.app.reader.appupdate;

import android.app.Activity;

/**
 * Called when the automatic check shows no update dialog; the screen goes on as after the dialog.
 */
public class UpdateSkipHandler {

    public static void onUpdateSkipped(Activity activity) {
        PromoteDialogReminder.remind(activity);
    }
}
