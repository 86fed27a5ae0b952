/*
 * Retry handler for the empty layout's error tap. If the device is offline, it only shows the
 * network error toast through the application context. If the device is online, it calls loadBooks
 * with refresh off and the load-more flag given at construction.
 */
package com.jd.app.reader.bookstore.sort;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class NetBookOfflineRetryListener implements EmptyLayout.OnErrorClickListener {
    final BSSecoundSortActivity activity;
    final boolean loadMore;

    NetBookOfflineRetryListener(BSSecoundSortActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onErrorClick() {
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),activity.getString(R.string.network_connect_error));
        } else {
            activity.loadBooks(false, loadMore);
        }
    }
}
