/*
 * Reports a share to the share log when the share completes. It builds the log entry from the book
 * id and the title shown on screen.
 */
package com.weltetia.app.reader.bookdetail.activity;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;
import com.weltetia.app.reader.jdreadershare.ShareLogReporter.LogInfo;

class ShareResultHandler extends com.weltetia.app.reader.jdreadershare.util.ShareResultListener {
    final DetailGetOneByGivingActivity activity;

    ShareResultHandler(DetailGetOneByGivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onComplete(@Platform int platform) {
        try {
            LogInfo logInfo = new LogInfo(
                    0,
                    1,
                    Long.parseLong(activity.bookId),
                    activity.bookNameText.getText().toString());
            ShareLogReporter.getInstance().report(logInfo);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }
}
