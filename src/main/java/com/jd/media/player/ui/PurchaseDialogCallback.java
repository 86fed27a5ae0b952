package com.jd.media.player.ui;

import org.greenrobot.eventbus.EventBus;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.router.command.DeleteBookEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.event.PaymentStatusEvent;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;

class PurchaseDialogCallback implements OnButtonClickListener {
    final BookPlayerActivity activity;

    PurchaseDialogCallback(BookPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int key) {
        // Key -2 removes the book without the stop-playback broadcast (setNotifyShelf(false)) and
        // clears the row id, which stops
        // later bookmark and progress saves. It also reports an unpaid state and cancels downloads
        // matching the book id. Any other key leaves trial mode and reports paid. Either way the
        // activity closes.
        if (key == -2) {
            DeleteBookEvent deleteBookEvent = new DeleteBookEvent(new String[]{activity.bookId + ""}, true);
            deleteBookEvent.setNotifyShelf(false);
            Router.executeBackground(deleteBookEvent);
            activity.bookData.clearBookRowId();
            EventBus.getDefault().post(new PaymentStatusEvent(false));
            HttpDownloadManager downloadManager = HttpDownloadManager.getInstance(activity.getApplication());
            downloadManager.cancelMatching(activity.bookId + "");
        } else {
            activity.tryReadMode = false;
            activity.bookData.setTryRead(false);
            EventBus.getDefault().post(new PaymentStatusEvent(true));
        }
        dialog.dismiss();
        activity.finish();
    }
}
