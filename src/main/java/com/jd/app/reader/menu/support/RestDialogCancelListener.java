/*
 * Negative-button handler of the rest-reminder dialog: reports onCancel to the manager's listener,
 * if set, and dismisses the dialog without restarting the reminder timer.
 */
package com.jd.app.reader.menu.support;

import android.content.DialogInterface;

class RestDialogCancelListener implements DialogInterface.OnClickListener {

    final RestReminderRunnable owner;

    RestDialogCancelListener(RestReminderRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.owner.listener != null) {
            owner.owner.listener.onCancel();
        }
        dialog.dismiss();
    }
}
