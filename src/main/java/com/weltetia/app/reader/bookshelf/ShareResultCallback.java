/*
 * Listens to the share dialog. When a share completes, it reports a share log entry with the book
 * id and name taken from the owning ShareBookCallback.
 */
package com.weltetia.app.reader.bookshelf;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

class ShareResultCallback extends ShareResultListener {
    final ShareBookCallback shareCallback;

    ShareResultCallback(final ShareBookCallback shareCallback) {
        super();
        this.shareCallback = shareCallback;
    }

    @Override
    public boolean onCancel(@ShareResultListener.Platform final int platform) {
        return true;
    }

    @Override
    public boolean onComplete(@ShareResultListener.Platform final int platform) {
        ShareLogReporter.getInstance().report(new ShareLogReporter.LogInfo(1, 1, this.shareCallback.book.getBookId(), this.shareCallback.book.getBookName()));
        // Completion returns false while cancel returns true, and cancel reports nothing.
        return false;
    }
}
