/*
 * Tells the SwipeRefreshLayout whether the page can still scroll up, so a pull only starts a
 * refresh when the page allows it.
 */
package com.jd.app.reader.bookstore.channel;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 阻止页面滚动。
 */
class ScrollUpCallback implements SwipeRefreshLayout.OnChildScrollUpCallback {
    final BSWebChannelPageFragment fragment;

    ScrollUpCallback(BSWebChannelPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
        //页面位置是否已经滚动到顶部
        return fragment.scrollBlocked || fragment.webView.getScrollY() > 0;
    }
}
