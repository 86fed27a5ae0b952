/*
 * On a completed share, reports the activity's current urlFrom, contentType, resId and resName to
 * ShareLogReporter, then returns false for every platform.
 */
package com.jd.app.reader.webview;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

class ShareCallbackListener extends ShareResultListener {
    final JdWebViewActivity activity;

    ShareCallbackListener(JdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onComplete(@Platform int platform) {
        ShareLogReporter.getInstance().report(new ShareLogReporter.LogInfo(activity.urlFrom, activity.contentType, activity.resId, activity.resName));
        return false;
    }
}
