/*
 * Handles a bottom dialog that offers to open a URL. The negative button closes it. The positive
 * button tries to view the parsed URL and then closes it. Any other button value does nothing and
 * leaves the dialog open.
 */
package com.weltetia.app.reader.scanner.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class OpenUrlDialogListener implements OnButtonClickListener {
    final ScanResultDispatcher host;
    final String url;

    OpenUrlDialogListener(ScanResultDispatcher dispatch, String value) {
        this.host = dispatch;
        this.url = value;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
            return;
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.url));
            // startActivity throws when no installed app handles the VIEW Intent. Catching the
            // exception here means the dialog is still dismissed afterwards.
            try {
                this.host.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        }
    }
}
