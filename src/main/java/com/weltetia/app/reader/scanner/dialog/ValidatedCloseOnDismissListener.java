/*
 * Restarts scanning when the dialog is dismissed, but only if the host activity's canRestartScan()
 * returns true; otherwise the scanner stays as it is.
 */
package com.weltetia.app.reader.scanner.dialog;

import android.content.DialogInterface;

class ValidatedCloseOnDismissListener implements DialogInterface.OnDismissListener {
    final ScanResultDispatcher host;

    ValidatedCloseOnDismissListener(ScanResultDispatcher dispatch) {
        this.host = dispatch;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.host.activity.canRestartScan())
            this.host.activity.restartScan();
    }
}
