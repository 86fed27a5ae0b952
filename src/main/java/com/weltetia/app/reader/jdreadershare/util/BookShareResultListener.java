package com.weltetia.app.reader.jdreadershare.util;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;

final class BookShareResultListener extends ShareResultListener {
    final String bookId;
    final String bookName;

    BookShareResultListener(String bookId, String bookName) {
        super();
        this.bookId = bookId;
        this.bookName = bookName;
    }

    @Override
    public boolean onComplete(int i) {
        // bookId must be numeric. parseLong throws NumberFormatException for a null, empty or
        // non-numeric id when a share completes.
        ShareLogReporter.LogInfo logInfo = new ShareLogReporter.LogInfo(13, 10, Long.parseLong(this.bookId), this.bookName);
        ShareLogReporter.getInstance().report(logInfo);
        return false;
    }
}
