/*
 * Handles taps on the message list's error view. With no network it shows a toast and keeps the
 * no-network state. Otherwise it shows the loading state and fetches the messages again.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class MessageListRetryListener implements EmptyLayout.OnErrorClickListener {
    final PersonalCenterMessageListActivity activity;

    MessageListRetryListener(PersonalCenterMessageListActivity activity) {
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
            // fetchMessages(false, false) differs from the pull-to-refresh call only in its first
            // flag, and the loading state is set before it so the tap shows feedback at once.
            activity.fetchMessages(false, false);
        }
    }
}
