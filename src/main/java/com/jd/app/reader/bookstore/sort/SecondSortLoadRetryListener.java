/*
 * Handles a tap on the empty layout's error view. Without a network connection it only shows a
 * toast; otherwise it asks the activity for the book list again.
 */
package com.jd.app.reader.bookstore.sort;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * This retries the book list with the forceRefresh flag of the AudioBookListCallback that created
 * it.
 */
class SecondSortLoadRetryListener implements EmptyLayout.OnErrorClickListener {
    final AudioBookListCallback holder;

    SecondSortLoadRetryListener(AudioBookListCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onErrorClick() {
        if (!NetWorkUtils.isNetworkConnected(holder.activity)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    holder.activity.getString(R.string.network_connect_error));
        } else {
            // Passes false as the first argument, as the filter listeners do, not the true that
            // load-more passes.
            holder.activity.loadBooks(false, holder.forceRefresh);
        }
    }
}
