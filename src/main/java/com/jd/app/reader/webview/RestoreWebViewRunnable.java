/*
 * Leaves fullscreen video: empties and hides the video container, shows the web view again and
 * resumes it.
 */
package com.jd.app.reader.webview;

import android.view.View;

class RestoreWebViewRunnable implements Runnable {
    final JdWebViewCallback outer;

    RestoreWebViewRunnable(JdWebViewCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.videoLayout.removeAllViews();
        outer.activity.videoLayout.setVisibility(View.GONE);
        outer.activity.webView.setVisibility(View.VISIBLE);
        outer.activity.webView.onResume();
    }
}
