package com.weltetia.app.reader.main.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.jd.app.reader.downloader.core.FileDownloadManagerUtils;
import com.weltetia.app.reader.input.s3upload.S3TransferManager;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class ExitDialogListener implements OnButtonClickListener {

    final JdMainActivity activity;

    ExitDialogListener(JdMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int which) {
        switch (which) {
            // Only the negative button also broadcasts book_play_stop. Every button then
            // dismisses the dialog, pauses all downloads and uploads, and finishes the activity.
            case DialogInterface.BUTTON_NEGATIVE:
                activity.sendBroadcast(new Intent("book_play_stop"));
                break;
        }
        dialog.dismiss();
        FileDownloadManagerUtils.getImpl().fileDownloadPauseAll();
        S3TransferManager.getInstance(activity.context).pauseAll();
        activity.finish();
    }
}
