package com.weltetia.app.reader.psersonalcenter.setting;

import android.content.DialogInterface;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class LogoutDialogListener implements OnButtonClickListener {
    final SettingActivity activity;

    LogoutDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the positive button triggers the action. The dialog is dismissed for every button.
     */
    @Override
    public void onButtonClick(BottomDialogBase dialog, int whichButton) {
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            this.activity.exitLogin();
        }
        dialog.dismiss();
    }
}
