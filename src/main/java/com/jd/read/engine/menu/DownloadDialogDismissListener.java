/*
 * Dismiss callback for the main-menu download dialog; its onDismiss body is empty, so closing the
 * dialog changes no state.
 */
package com.jd.read.engine.menu;

import android.content.DialogInterface;

class DownloadDialogDismissListener implements DialogInterface.OnDismissListener {
    final MainDownloadClickListener owner;

    DownloadDialogDismissListener(MainDownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
