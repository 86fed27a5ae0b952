/*
 * Hides the web view and switches the empty layout to the web no-network status.
 */
package com.jd.app.reader.webview;

import android.view.View;

import com.weltetia.app.reader.res.views.EmptyLayout;

// Runnable: switch to no network UI
class JdWebViewNoNetworkRunnable implements Runnable {
    final JdWebViewActivity activity;

    JdWebViewNoNetworkRunnable(JdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only a VISIBLE web view is set to GONE; an INVISIBLE one is left as it is.
        if (activity.webView.getVisibility() == View.VISIBLE) {
            activity.webView.setVisibility(View.GONE);
        }
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.WEBNONETWORK);
    }
}
