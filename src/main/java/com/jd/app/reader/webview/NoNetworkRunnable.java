/*
 * Shows the offline state on the UI thread, and is posted by loadPage whenever it finds no
 * connection. It clears the title, hides the web view and switches the empty layout to
 * WEBNONETWORK.
 */
package com.jd.app.reader.webview;

import android.view.View;

import com.weltetia.app.reader.res.views.EmptyLayout;

class NoNetworkRunnable implements Runnable {

    final WebViewActivity activity;

    NoNetworkRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.topBar.setTitle("");
        if (activity.webView.getVisibility() == View.VISIBLE) {
            activity.webView.setVisibility(View.GONE);
        }
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.WEBNONETWORK);
    }

}
