/*
 * Performs a pull-to-refresh: stops the spinner, then either asks the page script to refresh or
 * runs a full loadChannelPage, chosen by networkLoaded and loadCount.
 */
package com.jd.app.reader.bookstore.channel;

/**
 * 刷新页面。
 */
class RefreshRunnable implements Runnable {
    final RefreshListener refreshListener;

    RefreshRunnable(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.fragment.swipeRefreshLayout.setRefreshing(false);
        // Example: after the first full load loadCount is 1. Refreshes at counts 1 to 4 call
        // refresh() and raise the count to 5, and the refresh at 5 does a full load, raising it to
        // 6. A page never loaded online always gets a full load.
        if (refreshListener.fragment.networkLoaded && refreshListener.fragment.loadCount % 5 != 0) {
            refreshListener.fragment.webView.loadUrl("javascript:refresh()");
            refreshListener.fragment.loadCount++;
        } else {
            refreshListener.fragment.loadChannelPage();
        }
    }
}
