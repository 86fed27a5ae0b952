/*
 * Handles a tap on the error view. Without a network connection it shows a toast, and otherwise it
 * asks the activity to load the page again.
 */
package com.jd.app.reader.webview;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class NetworkRetryListener implements EmptyLayout.OnErrorClickListener {

    final WebViewActivity activity;

    NetworkRetryListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        // No reload is attempted offline, so the error view stays on screen.
        if(!NetWorkUtils.isNetworkConnected(activity)){
            ToastUtils.showToast(BaseApplication.getJDApplication(), activity.getString(R.string.network_connect_error));
        }else {
            activity.loadPage();
        }
    }
}
