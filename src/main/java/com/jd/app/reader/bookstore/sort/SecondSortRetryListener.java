/*
 * Retries from the empty layout's error view by running activity.loadData() again instead of
 * loadBooks, but only when a network connection exists; without one it shows a toast and requests
 * nothing.
 */
package com.jd.app.reader.bookstore.sort;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class SecondSortRetryListener implements EmptyLayout.OnErrorClickListener {
    final BSSecoundSortActivity activity;

    SecondSortRetryListener(BSSecoundSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), activity.getString(R.string.network_connect_error));
        } else {
            activity.loadData();
        }
    }
}
