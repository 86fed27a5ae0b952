/*
 * Ends an offline pull-to-refresh: shows the network error toast and stops the refresh spinner.
 * RefreshListener posts it when there is no connection.
 */
package com.jd.app.reader.bookstore.channel;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * 无网络时下拉刷新。
 */
class NetworkErrorRunnable implements Runnable {
    final RefreshListener refreshListener;

    NetworkErrorRunnable(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        ToastUtils.showToast(BaseApplication.getJDApplication(), refreshListener.fragment.getString(R.string.network_connect_error));
        refreshListener.fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
