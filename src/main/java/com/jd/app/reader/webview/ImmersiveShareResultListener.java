/*
 * When a share completes, reports a share log entry built from the activity's source, content
 * type, resource id and resource name.
 */
package com.jd.app.reader.webview;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

class ImmersiveShareResultListener extends ShareResultListener {
    final ImmersiveWebViewActivity activity;

    ImmersiveShareResultListener(ImmersiveWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onComplete(@Platform int platform) {
        // The platform argument is not used; every completed share is logged the same way.
        ShareLogReporter.getInstance().report(new ShareLogReporter.LogInfo(activity.urlFrom, activity.contentType, activity.resId, activity.resName));
        return false;
    }
}
