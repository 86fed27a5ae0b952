/*
 * Serves as the single result listener for every share made from TodayReadShareActivity. On a
 * completed share it sends one fixed log entry through ShareLogReporter and returns false,
 * whichever platform was used.
 */
package com.weltetia.app.reader.psersonalcenter.activitycenter;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

class ShareResultHandler extends ShareResultListener {
    final TodayReadShareActivity activity;

    ShareResultHandler(TodayReadShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onComplete(@Platform int platform) {
        ShareLogReporter.LogInfo logInfo = new ShareLogReporter.LogInfo(10, 10, 0L, "分享今日读书");
        ShareLogReporter.getInstance().report(logInfo);
        return false;
    }
}
