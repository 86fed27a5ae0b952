/*
 * Ends the review share screen whatever the share outcome: cancel, error and completion each call
 * finish on the activity. Cancel and error return the superclass result. Completion first reports
 * a share log entry built from reviewEntity's source, ebook id and book name with the fixed type
 * 11, then returns false.
 */
package com.weltetia.app.reader.bookdetail.activity;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

class ShareFinishListener extends ShareResultListener {
    final BookReviewShareActivity activity;
    ShareFinishListener(BookReviewShareActivity bookReviewShareActivity) {
        this.activity = bookReviewShareActivity;
    }
    @Override
    public boolean onCancel(int i) {
        this.activity.finish();
        return super.onCancel(i);
    }

    @Override
    public boolean onError(int i) {
        this.activity.finish();
        return super.onError(i);
    }

    @Override
    public boolean onComplete(@ShareResultListener.Platform int i) {
        ShareLogReporter.getInstance().report(new ShareLogReporter.LogInfo(this.activity.reviewEntity.getIsFrom(), 11, this.activity.reviewEntity.getEbookId(), this.activity.reviewEntity.getBookName()));
        this.activity.finish();
        return false;
    }
}
