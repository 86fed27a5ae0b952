/*
 * Posts a FinishActivityEvent on the default EventBus when run; the update dialog schedules it 100
 * ms after starting an install under strategy 2.
 */
package com.weltetia.app.reader.appupdate;

import com.weltetia.app.reader.tools.event.FinishActivityEvent;

import org.greenrobot.eventbus.EventBus;

class PostEventRunnable implements Runnable {
    final AppUpdateDialog dialog;

    PostEventRunnable(AppUpdateDialog appUpdateDialog) {
        this.dialog = appUpdateDialog;
    }

    public void run() {
        EventBus.getDefault().post(new FinishActivityEvent());
    }
}
