/*
 * After a share finishes, reports one share log entry built from the activity's urlFrom,
 * contentType, resId and resName as they are at that moment, whatever platform completed.
 */
package com.jd.app.reader.webview;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

/**
 * Callback invoked after a share task completes.
 */
class ShareResultHandler extends ShareResultListener {

    final WebViewActivity activity;

    ShareResultHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onComplete(@ShareResultListener.Platform int platform) {
        ShareLogReporter.getInstance().report(new ShareLogReporter.LogInfo(activity.urlFrom, activity.contentType, activity.resId, activity.resName));
        return false;
    }
}
