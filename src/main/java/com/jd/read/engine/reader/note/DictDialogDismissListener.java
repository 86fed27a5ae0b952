/*
 * Reaches the activity through the download-dialog listener's menu and resets both system UI flags
 * to false. This undoes the popup-showing flag that DictDownloadDialogListener raises before
 * showing the dialog.
 */
package com.jd.read.engine.reader.note;

import android.content.DialogInterface;

/** MobileNetworkDialog 被关闭时清除遮挡相关标志位。 */
class  DictDialogDismissListener implements DialogInterface.OnDismissListener {
    final DictDownloadDialogListener listener;

    DictDialogDismissListener(DictDownloadDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    listener.menu.activity.getSystemUiHelper().setMenuVisible(listener.menu.activity, false);
    listener.menu.activity.getSystemUiHelper().setPopupShowing(listener.menu.activity, false);
}
}
