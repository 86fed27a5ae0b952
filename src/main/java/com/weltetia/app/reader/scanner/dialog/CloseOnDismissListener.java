/*
 * Restarts scanning on the host's activity whenever the dialog is dismissed, without the
 * canRestartScan() check that the other dismiss listeners here make.
 */
package com.weltetia.app.reader.scanner.dialog;

import android.content.DialogInterface;

class CloseOnDismissListener implements DialogInterface.OnDismissListener {
    final ScanResultDispatcher host;

    CloseOnDismissListener(ScanResultDispatcher dispatch) {
        this.host = dispatch;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.host.activity.restartScan();
    }
}
