/*
 * Handles pull-to-refresh on the channel page. The spinner is shown at once, and after 200 ms
 * either RefreshRunnable reloads when online or NetworkErrorRunnable reports the error when
 * offline.
 */
package com.jd.app.reader.bookstore.channel;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltetia.app.reader.tools.net.NetWorkUtils;

/**
 * 下拉刷新。
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BSWebChannelPageFragment fragment;

    RefreshListener(BSWebChannelPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefreshLayout.setRefreshing(true);
        if (NetWorkUtils.isConnected(fragment.getActivity())) {
            fragment.swipeRefreshLayout.postDelayed(new RefreshRunnable(this), 200);
        } else {
            fragment.swipeRefreshLayout.postDelayed(new NetworkErrorRunnable(this), 200);
        }
    }
}
