/*
 * Handles the single confirm button of the one-button bottom dialog built by ShowDialogTask. When
 * isCallback is 1 it reports status 1 to the page through WebJsActions.sendDialogResult, and then
 * it dismisses the dialog.
 */
package com.jd.app.reader.webview.util;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class ConfirmDialogListener implements OnButtonClickListener {
    ShowDialogTask task;
    private String dialogId;
    private String title;
    private String message;
    private int dialogType;
    private int isCallback;

    ConfirmDialogListener(ShowDialogTask task,
                          int isCallback,
                          String dialogId,
                          String title,
                          String message,
                          int dialogType) {
        this.task = task;
        this.dialogId = dialogId;
        this.isCallback = isCallback;
        this.title = title;
        this.message = message;
        this.dialogType = dialogType;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int button) {
        if (1 == isCallback) {
            // Status is fixed at 1 because the only button is confirm; the button argument is not
            // read.
            WebJsActions.sendDialogResult(task.webView, dialogId, title, message, dialogType, 1);
        }
        dialog.dismiss();
    }
}
