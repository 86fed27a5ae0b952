/*
 * Hides the empty layout and loads the bundled asset error.html into the page's web view;
 * FragmentWebViewClient posts it after a load error.
 */
package com.jd.app.reader.bookstore.channel;

import com.weltetia.app.reader.res.views.EmptyLayout;

/**
 * 错误页面加载。
 */
class ErrorPageRunnable implements Runnable {
    final FragmentWebViewClient webClient;

    ErrorPageRunnable(FragmentWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void run() {
        webClient.fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        webClient.fragment.webView.loadUrl("file:///android_asset/error/error.html");
    }
}
