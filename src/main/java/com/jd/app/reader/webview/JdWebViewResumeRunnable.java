/*
 * Clears and hides the video layout, shows the web view again and resumes it.
 */
package com.jd.app.reader.webview;

import android.view.View;

class JdWebViewResumeRunnable implements Runnable {
    final JdWebViewActivity activity;

    JdWebViewResumeRunnable(JdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoLayout.removeAllViews();
        activity.videoLayout.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        // Resumed only after the web view is visible again.
        activity.webView.onResume();
    }
}
