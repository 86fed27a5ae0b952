/*
 * Runnable bound directly to the checkout activity that, when run, switches its empty layout to
 * the web no-network state.
 */
package com.jd.app.reader.pay.pay;

import com.weltetia.app.reader.res.views.EmptyLayout;

class CounterNoNetworkTask implements Runnable {
    final CheckoutCounterActivity activity;

    CounterNoNetworkTask(CheckoutCounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.WEBNONETWORK);
    }
}
