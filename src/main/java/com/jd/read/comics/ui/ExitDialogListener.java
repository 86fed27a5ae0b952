/*
 * Handles the bottom exit dialog. The negative button sends a delete event to run in the
 * background and posts a payment status of false. Any other button posts true. In every case the
 * dialog closes and the activity finishes.
 */
package com.jd.read.comics.ui;

import android.content.DialogInterface;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.router.command.DeleteBookEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.event.PaymentStatusEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import org.greenrobot.eventbus.EventBus;

class ExitDialogListener implements OnButtonClickListener {
    final JdBookComicsActivity activity;

    ExitDialogListener(JdBookComicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            Router.executeBackground(new DeleteBookEvent(CollectionUtils.listOf(new Long[0]), true));
            EventBus.getDefault().post(new PaymentStatusEvent(false));
        } else {
            EventBus.getDefault().post(new PaymentStatusEvent(true));
        }
        // The dialog is dismissed before finish so its window does not outlive the activity.
        dialog.dismiss();
        this.activity.finish();
    }
}
