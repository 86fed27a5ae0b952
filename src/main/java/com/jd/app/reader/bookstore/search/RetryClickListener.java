/*
 * Retry action for the search result error layout. With no network connection it only shows a
 * connection-error toast. Otherwise it reruns a first-page (not load-more) search.
 */
package com.jd.app.reader.bookstore.search;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class RetryClickListener implements EmptyLayout.OnErrorClickListener {
    RetryClickListener(SearchResultCallback callback) {
        this.callback = callback;
    }

    final SearchResultCallback callback;

    @Override
    public void onErrorClick() {
        if (!NetWorkUtils.isNetworkConnected(callback.fragment.getContext())) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), callback.fragment.getString(R.string.network_connect_error));
        } else {
            // Uses the keyword stored on the failed callback rather than the fragment's current
            // one, so the retry repeats the search that failed.
            callback.fragment.search(callback.keyword, false);
        }
    }
}
