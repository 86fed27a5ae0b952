/*
 * Runs after a channel page finishes loading: stops the refresh spinner, hides the empty layout
 * and hands the device touch slop to the page script.
 */
package com.jd.app.reader.bookstore.channel;

import android.view.ViewConfiguration;

import com.weltetia.app.reader.res.views.EmptyLayout;

/**
 * 加载Touch最小距离单位。
 */
class TouchSlopRunnable implements Runnable {
    final FragmentWebViewClient webClient;

    TouchSlopRunnable(FragmentWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void run() {
        webClient.fragment.swipeRefreshLayout.setRefreshing(false);
        webClient.fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        // 将系统最小滑动距离传给页面的js方法
        int touchSlop = ViewConfiguration.get(webClient.fragment.webView.getContext()).getScaledTouchSlop();
        // The scaled slop in pixels is sent as a quoted string argument to initTouchSlop.
        webClient.fragment.webView.loadUrl("javascript:initTouchSlop('" + touchSlop + "')");
    }
}
