/*
 * Button handler for a bottom dialog used by CommunityFragment. Button type -1 opens the system
 * notification settings for the stored context, type -3 calls DeviceUtils.setToastTag, and every
 * button type then dismisses the dialog.
 */
package com.jd.app.reader.tob.recommend;

import android.content.Context;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.tools.device.DeviceUtils;

class ClearDialogListener implements OnButtonClickListener {

    final CommunityFragment fragment;
    final Context context;

    ClearDialogListener(CommunityFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int type) {
        if (type == -1) {
            DeviceUtils.openNotificationSettings(context);
        } else if (type == -3) {
            DeviceUtils.setToastTag("");
        }
        dialog.dismiss();
    }
}
