/*
 * When the dialog is dismissed, restarts scanning on the host's activity, but only if its
 * canRestartScan() returns true; otherwise the scanner is left as it is.
 */
package com.weltetia.app.reader.scanner.dialog;

import android.content.DialogInterface;

class CheckedCloseOnDismissListener implements DialogInterface.OnDismissListener {
    final ScanResultDispatcher host;

    CheckedCloseOnDismissListener(ScanResultDispatcher dispatch) {
        this.host = dispatch;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.host.activity.canRestartScan())
            this.host.activity.restartScan();
    }
}
