/*
 * Retries the channel load when the error view of the empty layout is clicked. Without a network
 * connection it only shows a toast; otherwise it asks the fragment to load the channels again.
 */
package com.jd.app.reader.bookstore.audio;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * 点击重试
 */
class RetryLoadListener implements EmptyLayout.OnErrorClickListener {

    final BookAudioFragment fragment;

    RetryLoadListener(BookAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorClick() {
        if (!NetWorkUtils.isConnected(fragment.getActivity())) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), fragment.getString(R.string.network_connect_error));
        } else {
            fragment.loadChannels();
        }
    }
}
