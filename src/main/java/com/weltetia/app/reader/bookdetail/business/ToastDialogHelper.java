/*
 * Offers a bottom dialog for a toast entity only when the device check passes and notifications
 * are currently off. Button handling is passed to ToastDialogListener.
 */
package com.weltetia.app.reader.bookdetail.business;

import android.content.Context;

import com.weltetia.app.reader.data.entity.bookdetail.ToastEntity;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.tools.device.DeviceUtils;

public class ToastDialogHelper {

    public void showToast(Context context, ToastEntity entity) {
        if (context == null || entity == null) {
            return;
        }
        // Nothing is shown on unsupported devices, or when notifications are already enabled,
        // since the dialog would have nothing to ask for.
        if (!DeviceUtils.isSupported()) {
            return;
        }
        if (DeviceUtils.isNotificationEnabled(context)) {
            return;
        }
        new BottomDialog(context, entity.getTitle(), entity.getContent(), entity.getConfirm(),
                entity.getCancel(), entity.getNeutral(), new ToastDialogListener(this, context)).show();
    }
}
