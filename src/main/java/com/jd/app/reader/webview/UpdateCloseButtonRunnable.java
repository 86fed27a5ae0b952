/*
 * Shows the top bar's close icon only when the web view has back history, and leaves the icon
 * unchanged while a pull-to-refresh is running.
 */
package com.jd.app.reader.webview;

class UpdateCloseButtonRunnable implements Runnable {
    final JdWebViewCallback outer;

    UpdateCloseButtonRunnable(JdWebViewCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.activity.swipeRefreshLayout.isRefreshing()) {
            return;
        }
        if (outer.activity.webView.canGoBack()) {
            outer.activity.topBarView.setCloseImageVisible(true);
        } else {
            outer.activity.topBarView.setCloseImageVisible(false);
        }
    }
}
