/*
 * Handles a button press on the two-button bottom dialog that ShowDialogTask builds from page
 * JSON. The positive button maps to status 1 and any other button to 0. When isCallback is 1, that
 * status goes back to the page through WebJsActions.sendDialogResult, and the dialog is then
 * dismissed.
 */
package com.jd.app.reader.webview.util;

import android.content.DialogInterface;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class ConfirmCancelDialogListener implements OnButtonClickListener {
    /**
     * Only its webView is read, as the target of the result script.
     */
    ShowDialogTask task;
    private int isCallback;
    private String dialogId;
    private String title;
    private String message;
    private int dialogType;

    ConfirmCancelDialogListener(ShowDialogTask task,
                                int isCallback,
                                String dialogId,
                                String title,
                                String message,
                                int dialogType) {
        this.task = task;
        this.isCallback = isCallback;
        this.dialogId = dialogId;
        this.title = title;
        this.message = message;
        this.dialogType = dialogType;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int button) {
        // So a cancel press, or any other button code the dialog reports, is sent as 0.
        int status = button == DialogInterface.BUTTON_POSITIVE ? 1 : 0;
        if (1 == isCallback) {
            WebJsActions.sendDialogResult(task.webView, dialogId, title, message, dialogType, status);
        }
        // Runs whether or not a result was sent.
        dialog.dismiss();
    }
}
