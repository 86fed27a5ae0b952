/*
 * Replaces a failed page with the bundled error page. It stops the refresh spinner, hides the
 * empty layout and sets showShareFlag so the next finished page clears history.
 */
package com.jd.app.reader.webview;

import com.weltetia.app.reader.res.views.EmptyLayout;

class ShowErrorRunnable implements Runnable {
    final JdWebViewCallback outer;

    ShowErrorRunnable(JdWebViewCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.showShareFlag = true;
        outer.activity.swipeRefreshLayout.setRefreshing(false);
        outer.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        outer.activity.webView.loadUrl("file:///android_asset/error/error.html");
    }
}
