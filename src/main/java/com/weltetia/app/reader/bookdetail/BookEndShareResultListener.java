/*
 * Listener for the share dialog opened from the book end page. A completed share sends a log entry
 * with the end page book's ebook id and name, and a cancel sends nothing.
 */
package com.weltetia.app.reader.bookdetail;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

class BookEndShareResultListener extends ShareResultListener {
    final BookEndShareCallback endPage;

    BookEndShareResultListener(BookEndShareCallback bookEndShareCallback) {
        this.endPage = bookEndShareCallback;
    }

    @Override // com.weltetia.app.reader.jdreadershare.util.ShareResultListener
    public boolean onCancel(@ShareResultListener.Platform int i) {
        // Returns true on cancel and false on complete. The meaning of the boolean is defined by
        // ShareResultListener.
        return true;
    }

    @Override // com.weltetia.app.reader.jdreadershare.util.ShareResultListener
    public boolean onComplete(@ShareResultListener.Platform int i) {
        ShareLogReporter instance = ShareLogReporter.getInstance();
        // The book data is read from bookDetailInfo on the end page activity, reached through the
        // share callback, so that field must be set when the share completes.
        ShareLogReporter.LogInfo logInfo = new ShareLogReporter.LogInfo(5, 1, this.endPage.activity.bookDetailInfo.getEbookId(), this.endPage.activity.bookDetailInfo.getName());
        instance.report(logInfo);
        return false;
    }
}
