/*
 * On the positive button, opens the Uri in a browsable VIEW activity and closes the scanner
 * activity. Any other button resumes scanning. The dialog is dismissed first in both cases.
 */
package com.weltetia.app.reader.scanner.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUriClickListener implements DialogInterface.OnClickListener {
    final ScanResultDispatcher host;
    final Uri uri;

    OpenUriClickListener(ScanResultDispatcher dispatch, Uri value) {
        this.host = dispatch;
        this.uri = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // NEW_TASK lets the viewer start in its own task, apart from the scanner activity that
            // finishes next.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(this.uri);
            this.host.activity.startActivity(intent);
            this.host.activity.finish();
            // Returning here keeps restartScan below from running on an activity that is already
            // finishing.
            return;
        }
        this.host.activity.restartScan();
    }
}
