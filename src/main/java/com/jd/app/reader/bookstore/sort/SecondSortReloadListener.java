/*
 * Retries the book list from the empty layout's error view, or shows a toast when the device has
 * no network connection.
 */
package com.jd.app.reader.bookstore.sort;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class SecondSortReloadListener implements EmptyLayout.OnErrorClickListener {
    final BSSecoundSortActivity activity;
    /**
     * Passed as loadBooks' second argument on every retry; the filter listeners pass true in that
     * slot and the category callback passes false.
     */
    final boolean reloadOnRetry;

    SecondSortReloadListener(BSSecoundSortActivity activity, boolean reloadOnRetry) {
        this.activity = activity;
        this.reloadOnRetry = reloadOnRetry;
    }

    @Override
    public void onErrorClick() {
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    activity.getString(R.string.network_connect_error));
        } else {
            activity.loadBooks(false, reloadOnRetry);
        }
    }
}
