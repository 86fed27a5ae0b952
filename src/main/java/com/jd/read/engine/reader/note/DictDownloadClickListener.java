/*
 * The dialog is passed in at construction, so the handler closes exactly the dialog it was
 * attached to before the plugin opens. The menu is reached through the download-dialog listener.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

import com.jd.read.engine.ui.MobileNetworkDialog;

/** MobileNetworkDialog 的点击事件：关闭弹窗后打开词典插件。 */
class DictDownloadClickListener implements View.OnClickListener {
    final DictDownloadDialogListener listener;
    final MobileNetworkDialog dialog;

    DictDownloadClickListener(DictDownloadDialogListener listener, MobileNetworkDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    dialog.dismissIfShowing();
    listener.menu.openDictionaryPlugin();
}
}
