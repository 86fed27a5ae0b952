/*
 * Share result listener for the picture fragment. On completion it reports a log entry built from
 * the fragment's eBookId and the share URL given at construction, and on cancel it reports
 * nothing.
 */
package com.weltetia.app.reader.bookdetail;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

class BookEpubShareResultListener extends ShareResultListener {
    final BookEpubPictureActivity.BookEpubPictureFragment fragment;
    /**
     * Stored once at construction and passed as the last LogInfo argument of every completion
     * report.
     */
    final String shareUrl;

    BookEpubShareResultListener(BookEpubPictureActivity.BookEpubPictureFragment bookEpubPictureFragment, String shareUrl) {
        this.fragment = bookEpubPictureFragment;
        this.shareUrl = shareUrl;
    }

    @Override // com.weltetia.app.reader.jdreadershare.util.ShareResultListener
    public boolean onCancel(@ShareResultListener.Platform int i) {
        // Returns true on cancel and false on complete, as the book end page listener does.
        return true;
    }

    @Override // com.weltetia.app.reader.jdreadershare.util.ShareResultListener
    public boolean onComplete(@ShareResultListener.Platform int i) {
        ShareLogReporter instance = ShareLogReporter.getInstance();
        // eBookId goes through Long.valueOf(...).longValue() to give the primitive long that
        // LogInfo takes here.
        ShareLogReporter.LogInfo logInfo = new ShareLogReporter.LogInfo(5, 1, Long.valueOf(this.fragment.eBookId).longValue(), this.shareUrl);
        instance.report(logInfo);
        return false;
    }
}
