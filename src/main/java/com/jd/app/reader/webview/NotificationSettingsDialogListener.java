/*
 * Handles bottom dialog buttons: id -1 opens notification settings through the activity first, and
 * every button, that one included, then dismisses the dialog.
 */
package com.jd.app.reader.webview;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

/**
 * Dialog button listener: button -1 calls
 * {@link WebViewActivity#openNotificationSettings()}, then the dialog is dismissed.
 */
class NotificationSettingsDialogListener implements OnButtonClickListener {

    /**
     * Activity that receives the settings call.
     */
    final WebViewActivity activity;

    NotificationSettingsDialogListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int id) {
        if (id == -1) {
            activity.openNotificationSettings();
        }
        dialog.dismiss();
    }
}
