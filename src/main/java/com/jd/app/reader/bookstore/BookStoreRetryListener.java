/*
 * Handles the retry tap on the book store's error view. With no network connection it only shows a
 * connection-error toast; otherwise it asks the fragment to load its channel data again.
 */
package com.jd.app.reader.bookstore;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class BookStoreRetryListener implements EmptyLayout.OnErrorClickListener {

    final BookStoreFragment fragment;

    BookStoreRetryListener(BookStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorClick() {
        // Reloading is skipped while offline, so a retry without network never starts a channel
        // request.
        if (!NetWorkUtils.isNetworkConnected(fragment.getActivity())) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), fragment.getString(R.string.network_connect_error));
        } else {
            fragment.loadChannelData();
        }
    }
}
