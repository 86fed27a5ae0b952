package com.jd.app.reader.webview;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

// Listener: pull-to-refresh webview content
class JdWebViewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final JdWebViewActivity activity;

    JdWebViewRefreshListener(JdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // When offline, a toast is shown and the spinner started by the swipe is turned off.
        if (!NetWorkUtils.isNetworkConnected(activity.getApplication())) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    activity.getString(R.string.network_connect_error));
            activity.swipeRefreshLayout.setRefreshing(false);
        } else {
            // Shows the spinner and calls the page's JavaScript refresh(); the spinner is not
            // cleared here.
            activity.swipeRefreshLayout.setRefreshing(true);
            activity.webView.loadUrl("javascript:refresh()");
        }
    }
}
