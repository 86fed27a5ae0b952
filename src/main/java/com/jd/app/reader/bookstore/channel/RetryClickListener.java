/*
 * Retry handler for the empty layout's error state. Offline it only shows a 3 second network error
 * toast and loads nothing; online it reloads the channel page.
 */
package com.jd.app.reader.bookstore.channel;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * 重试页面加载。
 */
class RetryClickListener implements EmptyLayout.OnErrorClickListener {
    final BSWebChannelPageFragment fragment;

    RetryClickListener(BSWebChannelPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorClick() {
        if (!NetWorkUtils.isConnected(fragment.getActivity())) {
            ToastUtils.showToastWithDuration(BaseApplication.getJDApplication(), fragment.getString(R.string.network_connect_error), 3000);
        } else {
            fragment.loadChannelPage();
        }
    }
}
