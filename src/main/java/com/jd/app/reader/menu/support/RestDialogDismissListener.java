/*
 * Dismiss handler of the rest-reminder dialog: reports onDismiss to the manager's listener, if
 * set, and clears the dialogShowing flag that RestReminderRunnable set before showing.
 */
package com.jd.app.reader.menu.support;

import android.content.DialogInterface;

class RestDialogDismissListener implements DialogInterface.OnDismissListener {

    final RestReminderRunnable owner;

    RestDialogDismissListener(RestReminderRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.owner.listener != null) {
            owner.owner.listener.onDismiss();
        }
        owner.owner.dialogShowing = false;
    }
}
