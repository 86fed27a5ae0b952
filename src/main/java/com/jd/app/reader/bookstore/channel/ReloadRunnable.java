/*
 * Runs loadChannelPage again when the web view client reports a reload request.
 */
package com.jd.app.reader.bookstore.channel;

/**
 * 重新加载页面。
 */
class ReloadRunnable implements Runnable {
    final FragmentWebViewClient webClient;

    ReloadRunnable(FragmentWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void run() {
        webClient.fragment.loadChannelPage();
    }
}
