/*
 * Handles the exit dialog's buttons. Button code -2 sets speechMode to true and any other code
 * sets it to false. Either way the dialog is dismissed and the activity is finished.
 */
package com.jd.read.engine.activity;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class ExitDialogListener implements OnButtonClickListener {
    final EngineReaderActivity activity;

    ExitDialogListener(EngineReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int which) {
        if (which != -2) {
            activity.speechMode = false;
        } else {
            activity.speechMode = true;
        }

        dialog.dismiss();
        activity.finish();
    }
}
