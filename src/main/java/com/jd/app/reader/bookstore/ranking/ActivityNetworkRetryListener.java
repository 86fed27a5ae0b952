/*
 * Retry handler for the ranking activity's error view. When tapped while offline it only shows the
 * network-error toast; when connected it calls the activity's loadRankingData to fetch the
 * rankings again.
 */
package com.jd.app.reader.bookstore.ranking;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ActivityNetworkRetryListener implements EmptyLayout.OnErrorClickListener {
    final BSRankingActivity activity;

    ActivityNetworkRetryListener(BSRankingActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onErrorClick() {
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), activity.getString(R.string.network_connect_error));
        } else {
            activity.loadRankingData();
        }
    }
}
