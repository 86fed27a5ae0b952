package com.weltetia.app.reader.bookdetail.business;

import android.content.Context;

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
        if (which == -1) {
            DeviceUtils.openNotificationSettings(context);
        } else if (which == -3) {
            DeviceUtils.setToastTag("");
        }
        dialog.dismiss();
    }
}
