/*
 * Retry tap on the magazine list's error view. Offline, it shows a connection-error toast and the
 * no-network state; online, it shows the loading state and reloads.
 */
package com.jd.app.reader.bookstore;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class MagazineNetworkRetryListener implements EmptyLayout.OnErrorClickListener {

    final InnerMagazineListActivity activity;

    MagazineNetworkRetryListener(InnerMagazineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        if (!NetWorkUtils.isNetworkConnected(activity.getBaseContext())) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), activity.getResources().getString(R.string.network_connect_error));
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        } else {
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
            // The reload counts as a first-page load only when the list is still empty; with items
            // already shown, it loads as a later page.
            activity.loadPage(activity.adapter.getData().size() == 0);
        }
    }
}
