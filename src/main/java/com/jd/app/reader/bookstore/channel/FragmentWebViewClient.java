/*
 * Receives the channel web view's callbacks and applies them to the fragment. Load errors show the
 * bundled error page, and the page's scroll blocking is stored for ScrollUpCallback and passed to
 * the ViewPager. A finished load records networkLoaded when online and passes the touch slop to
 * the page, and a reload request runs loadChannelPage. UI work is posted to the view queues rather
 * than done inline.
 */
package com.jd.app.reader.bookstore.channel;

import com.jd.app.reader.webview.client.BaseWebViewClient;
import com.weltetia.app.reader.tools.net.NetWorkUtils;

/**
 * 页面加载回调。
 */
class FragmentWebViewClient extends BaseWebViewClient {
    final BSWebChannelPageFragment fragment;

    FragmentWebViewClient(BSWebChannelPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedError(int code, String description, String failingUrl) {
        super.onReceivedError(code, description, failingUrl);
        fragment.webView.post(new ErrorPageRunnable(this));
    }

    @Override
    public void onScrollBlockChanged(boolean needBlocked) {
        super.onScrollBlockChanged(needBlocked);
        fragment.scrollBlocked = needBlocked;
        fragment.viewPager.requestDisallowInterceptTouchEvent(needBlocked);
    }

    @Override
    public void onPageFinished(String url) {
        // Ignores pages that finish after the fragment has left its activity.
        if (fragment.getActivity() == null) return;
        super.onPageFinished(url);
        // Only a load finished while online counts, so a reconnect can still trigger a reload.
        if (NetWorkUtils.isConnected(fragment.getActivity())) {
            fragment.networkLoaded = true;
        }
        fragment.webView.post(new TouchSlopRunnable(this));
    }

    @Override
    public void onReload() {
        super.onReload();
        fragment.emptyLayout.post(new ReloadRunnable(this));
    }
}
