/*
 * Handles taps on the recently-read error view. Without a network it shows a toast and keeps the
 * no-network state. Otherwise it shows the loading state and reloads the records.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class RecentlyReadRetryListener implements EmptyLayout.OnErrorClickListener {
    final PersonalCenterRecentlyReadListActivity activity;

    RecentlyReadRetryListener(PersonalCenterRecentlyReadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        if (!NetWorkUtils.isNetworkConnected(activity.getBaseContext())) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    activity.getResources().getString(R.string.network_connect_error));
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        } else {
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
            // This passes false, while the reload after the last visible row is deleted passes
            // true.
            activity.loadRecords(false);
        }
    }
}
