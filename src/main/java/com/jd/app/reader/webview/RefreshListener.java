/*
 * Handles the swipe-to-refresh gesture by asking the page's own refresh() JavaScript function to
 * reload its content, or by showing a toast when offline. The spinner stays on afterwards, and
 * LoadFinishedTask and LoadErrorTask are the shown places that turn it off.
 */
package com.jd.app.reader.webview;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final WebViewActivity activity;

    RefreshListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if(!NetWorkUtils.isNetworkConnected(activity)){
            ToastUtils.showToast(BaseApplication.getJDApplication(), activity.getString(R.string.network_connect_error));
            // The layout has already started its spinner for the swipe, so it is stopped here.
            activity.refreshLayout.setRefreshing(false);
        }else {
            activity.refreshLayout.setRefreshing(true);
            activity.webView.loadUrl("javascript:refresh()");
        }
    }
}
