/*
 * Retry handler for the book detail error view. With a network connection it reloads the detail
 * info, and otherwise it shows the network error string as a toast.
 */
package com.weltetia.app.reader.bookdetail;

import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class BookDetailNetworkRetryListener implements EmptyLayout.OnErrorClickListener {
    final BookDetailActivity activity;

    BookDetailNetworkRetryListener(BookDetailActivity bookDetailActivity) {
        this.activity = bookDetailActivity;
    }

    @Override // com.weltetia.app.reader.res.views.EmptyLayout.OnErrorClickListener
    public void onErrorClick() {
        // Connectivity is checked first, so a retry without a network gives immediate feedback and
        // starts no load.
        if (NetWorkUtils.isNetworkConnected(this.activity.getApplicationContext())) {
            this.activity.loadDetailInfo(true);
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getJDApplication().getResources().getString(R.string.network_connect_error));
        }
    }
}
