/*
 * Receives the outcome of the share dialog opened by ShareCallback, reaching the reader activity
 * through that callback's panel.
 */
package com.jd.read.engine.ui;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

class BookShareResultListener extends ShareResultListener {

    final ShareCallback shareCallback;

    BookShareResultListener(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public boolean onComplete(@Platform int platform) {
        // A completed share is reported with the book's server id and name; Long.valueOf throws
        // NumberFormatException if the id is not numeric.
        ShareLogReporter.getInstance().report(new ShareLogReporter.LogInfo(13,
                1, Long.valueOf(shareCallback.panel.activity.getBookServerId()),
                shareCallback.panel.activity.getBookName()));
        return false;
    }

    @Override
    public boolean onCancel(@Platform int platform) {
        // A cancel reports nothing and only returns true.
        return true;
    }
}
