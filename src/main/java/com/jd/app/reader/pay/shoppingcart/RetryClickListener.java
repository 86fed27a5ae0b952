/*
 * Handles the retry tap on the error layout: offline, it only shows a network error toast;
 * otherwise it reloads the cart through loadData(true).
 */
package com.jd.app.reader.pay.shoppingcart;

import com.jd.app.reader.pay.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class RetryClickListener implements EmptyLayout.OnErrorClickListener {
    final ShoppingCartActivity activity;

    RetryClickListener(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        // Connectivity is checked first so that no request is started while offline.
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    activity.getString(R.string.network_connect_error));
        } else {
            activity.loadData(true);
        }
    }
}
