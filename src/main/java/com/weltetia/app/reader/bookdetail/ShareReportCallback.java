/*
 * Share dialog listener for the book detail screen. It reaches the activity through the parent
 * ShareEntityCallback to report completed shares with the book's id and name.
 */
package com.weltetia.app.reader.bookdetail;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

class ShareReportCallback extends ShareResultListener {
    final ShareEntityCallback parentCallback;

    ShareReportCallback(ShareEntityCallback shareEntityCallback) {
        this.parentCallback = shareEntityCallback;
    }

    @Override // com.weltetia.app.reader.jdreadershare.util.ShareResultListener
    public boolean onComplete(@ShareResultListener.Platform int i) {
        ShareLogReporter.getInstance().report(new ShareLogReporter.LogInfo(13, 1, this.parentCallback.activity.detailInfo.getEbookId(), this.parentCallback.activity.detailInfo.getName()));
        // onComplete sends a report with codes 13 and 1 and returns false, while onCancel sends
        // nothing and returns true.
        return false;
    }

    @Override // com.weltetia.app.reader.jdreadershare.util.ShareResultListener
    public boolean onCancel(@ShareResultListener.Platform int i) {
        return true;
    }
}
