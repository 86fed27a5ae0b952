/*
 * Handles buttons on the notification-prompt dialog. Positive opens the system notification
 * settings, neutral clears the stored toast tag, and negative only closes the dialog.
 */
package com.weltetia.app.reader.bookdetail.business;

import android.content.Context;
import android.content.DialogInterface;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.tools.device.DeviceUtils;

class ToastDialogListener implements OnButtonClickListener {

    final ToastDialogHelper owner;
    final Context context;

    ToastDialogListener(ToastDialogHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            DeviceUtils.openNotificationSettings(context);
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            DeviceUtils.setToastTag("");
        }
        // Every button, including unmatched ones, dismisses the dialog.
        dialog.dismiss();
    }
}
