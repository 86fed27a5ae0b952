/*
 * Retries the category request from the fragment's empty layout when the device is connected, and
 * otherwise shows a network-error toast.
 */
package com.jd.app.reader.bookstore.sort;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class SortFragmentRetryListener implements EmptyLayout.OnErrorClickListener {
    final BSSortFragment fragment;

    SortFragmentRetryListener(BSSortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorClick() {
        if (!NetWorkUtils.isNetworkConnected(fragment.getActivity())) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), fragment.getString(R.string.network_connect_error));
        } else {
            // Runs loadSortData again; its result arrives through the fragment's data callback.
            fragment.loadSortData();
        }
    }
}
