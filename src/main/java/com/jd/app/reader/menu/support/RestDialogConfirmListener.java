/*
 * Positive-button handler of the rest-reminder dialog: reports onConfirm to the manager's
 * listener, if set, dismisses the dialog, then restarts the reminder timer unless it was reset
 * within five seconds.
 */
package com.jd.app.reader.menu.support;

import android.content.DialogInterface;

class RestDialogConfirmListener implements DialogInterface.OnClickListener {

    final RestReminderRunnable owner;

    RestDialogConfirmListener(RestReminderRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.owner.listener != null) {
            owner.owner.listener.onConfirm();
        }
        dialog.dismiss();
        owner.owner.restartTimerIfIdle();
    }
}
