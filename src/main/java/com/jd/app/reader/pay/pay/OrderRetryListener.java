/*
 * Retry handler for the order page's error view. Without a connection it only shows the network
 * error toast. Otherwise it reloads the order list with true, the flag the swipe refresh passes as
 * false.
 */
package com.jd.app.reader.pay.pay;

import com.jd.app.reader.pay.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class OrderRetryListener implements EmptyLayout.OnErrorClickListener {
    final OrderCommitActivity activity;

    OrderRetryListener(OrderCommitActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorClick() {
        if (!NetWorkUtils.isNetworkConnected(this.activity)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), this.activity.getString(R.string.network_connect_error));
        } else {
            this.activity.loadOrderList(true);
        }
    }
}
