/*
 * Completes a page load on the main thread. It ends a pull-to-refresh or an error-page cycle by
 * clearing back history, then hides the progress bar and the empty layout.
 */
package com.jd.app.reader.webview;

import android.view.View;

import com.weltetia.app.reader.res.views.EmptyLayout;

class OnPageFinishedRunnable implements Runnable {
    final JdWebViewCallback outer;

    OnPageFinishedRunnable(JdWebViewCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.activity.swipeRefreshLayout.isRefreshing()) {
            outer.activity.webView.clearHistory();
            outer.activity.swipeRefreshLayout.setRefreshing(false);
        }
        // ShowErrorRunnable sets showShareFlag, so the first finish after an error clears history
        // once and resets the flag.
        if (outer.activity.showShareFlag) {
            outer.activity.showShareFlag = false;
            outer.activity.webView.clearHistory();
        }
        outer.activity.progressBar.setVisibility(View.GONE);
        outer.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
    }
}
