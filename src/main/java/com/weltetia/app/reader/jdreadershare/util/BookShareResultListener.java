/*
 * Reports a completed book image share to ShareLogReporter, tagged with the book's numeric id and
 * name; cancel and error keep the base class defaults.
 */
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

    /**
     * The platform code is ignored, so every completion is reported with the same fixed category
     * values.
     */
    @Override
    public boolean onComplete(int i) {
        // A null, empty or non-numeric book id is not reported.
        ShareLogReporter.LogInfo logInfo;
        try {
            logInfo = new ShareLogReporter.LogInfo(13, 10, Long.parseLong(this.bookId), this.bookName);
        } catch (NumberFormatException e) {
            return false;
        }
        ShareLogReporter.getInstance().report(logInfo);
        return false;
    }
}
