/*
 * Handles the retry tap on the empty layout of an ImmersiveWebViewActivity. When offline it shows
 * only a network-error toast; otherwise it reloads through loadPage.
 */
package com.jd.app.reader.webview;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class RetryClickListener implements EmptyLayout.OnErrorClickListener {

    final ImmersiveWebViewActivity activity;

    RetryClickListener(ImmersiveWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        // The network check comes first, so no load is tried while offline and the placeholder
        // stays as it is.
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    activity.getString(R.string.network_connect_error));
        } else {
            activity.loadPage();
        }
    }
}
