/*
 * Handles the buttons of a bottom dialog that holds one text value. The positive button copies
 * that text to the system clipboard and confirms with a toast; every other button only closes the
 * dialog.
 */
package com.weltetia.app.reader.scanner.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.tools.util.ToastUtils;

class CopyTextDialogListener implements OnButtonClickListener {
    final ScanResultDispatcher host;
    final String text;

    CopyTextDialogListener(ScanResultDispatcher dispatch, String value) {
        this.host = dispatch;
        this.text = value;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int which) {
        // Dismissed first, for every button, so nothing below keeps the dialog open.
        dialog.dismiss();
        if (which != DialogInterface.BUTTON_NEGATIVE && which == DialogInterface.BUTTON_POSITIVE) {
            String textToCopy = this.text;
            // android.content.ClipboardManager with ClipData arrived in API level 11. Older
            // devices fall back to the text-only android.text.ClipboardManager.
            if (Build.VERSION.SDK_INT >= 11) {
                ((ClipboardManager) this.host.activity.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("JDReader", textToCopy));
            } else {
                ((android.text.ClipboardManager) this.host.activity
                    .getSystemService(Context.CLIPBOARD_SERVICE))
                    .setText(textToCopy);
            }
            // Shown after either clipboard branch has run.
            ToastUtils.showToast(this.host.activity.getContext(), "复制成功");
        }
    }
}
