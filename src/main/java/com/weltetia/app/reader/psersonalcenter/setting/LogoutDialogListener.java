package com.weltetia.app.reader.psersonalcenter.setting;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class LogoutDialogListener implements OnButtonClickListener {
    final SettingActivity activity;

    LogoutDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Only button -1 triggers the action. The dialog is dismissed for every button.
     */
    @Override
    public void onButtonClick(BottomDialogBase dialog, int whichButton) {
        if (whichButton == -1) {
            this.activity.triggerLogin();
        }
        dialog.dismiss();
    }
}
