/*
 * Delayed action for the close-app button: dismisses the owning update dialog, then posts a
 * FinishActivityEvent on the default EventBus.
 */
package com.weltetia.app.reader.appupdate;

import com.weltetia.app.reader.tools.event.FinishActivityEvent;

import org.greenrobot.eventbus.EventBus;

class DismissAndPostRunnable implements Runnable {
    final AppUpdateDialog dialog;

    DismissAndPostRunnable(AppUpdateDialog appUpdateDialog) {
        this.dialog = appUpdateDialog;
    }

    public void run() {
        this.dialog.dismiss();
        EventBus.getDefault().post(new FinishActivityEvent());
    }
}
