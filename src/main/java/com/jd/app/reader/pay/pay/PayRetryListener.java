/*
 * Error-view retry for the pay page; unlike the order page's retry, it checks no connection and
 * just requests settlement data again.
 */
package com.jd.app.reader.pay.pay;

import com.weltetia.app.reader.res.views.EmptyLayout;

class PayRetryListener implements EmptyLayout.OnErrorClickListener {
    final PayActivity activity;

    PayRetryListener(PayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorClick() {
        this.activity.requestSettleData();
    }
}
