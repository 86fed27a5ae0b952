/*
 * Handles bottom dialog buttons: button -1 opens the notification settings through the activity,
 * and any button then dismisses the dialog.
 */
package com.jd.app.reader.webview;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class JdWebViewDialogListener implements OnButtonClickListener {
    final JdWebViewActivity activity;

    JdWebViewDialogListener(JdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int button) {
        if (button == -1) {
            activity.openNotificationSettings();
        }
        dialog.dismiss();
    }
}
